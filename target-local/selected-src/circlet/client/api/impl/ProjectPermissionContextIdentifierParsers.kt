@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProjectPermissionContextIdentifier
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing ProjectPermissionContextIdentifier as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ProjectPermissionContextIdentifier(context: CallContext): ProjectPermissionContextIdentifier =
    ProjectPermissionContextIdentifier(
        projectIdentifier = asObject()["projectIdentifier"]!!.parse_ProjectIdentifier(context)
    )
