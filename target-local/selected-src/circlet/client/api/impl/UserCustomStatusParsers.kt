@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.UserCustomStatus
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing UserCustomStatus as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_UserCustomStatus(context: CallContext): UserCustomStatus =
    UserCustomStatus(
        name = asObject()["name"]!!.asValue().stringValue(),
        description = asObject()["description"]!!.asValue().stringValue(),
        customName = asObject()["customName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        formattedDuration = asObject()["formattedDuration"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        icon = asObject()["icon"]?.parse_UserStatusIconNullable(context),
        available = asObject()["available"]!!.asValue().boolValue(),
        duration = asObject()["duration"]?.parse_UserStatusDurationNullable(context)
    )
