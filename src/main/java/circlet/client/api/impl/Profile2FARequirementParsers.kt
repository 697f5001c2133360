@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.auth.twoFA.Profile2FARequirement
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing Profile2FARequirement as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Profile2FARequirement(context: CallContext): Profile2FARequirement =
    Profile2FARequirement(
        roleId = asObject()["roleId"]!!.asValue().stringValue(),
        roleName = asObject()["roleName"]!!.asValue().stringValue(),
        required = asObject()["required"]!!.asValue().boolValue()
    )
