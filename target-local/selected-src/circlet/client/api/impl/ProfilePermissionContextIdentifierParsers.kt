@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProfilePermissionContextIdentifier
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing ProfilePermissionContextIdentifier as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ProfilePermissionContextIdentifier(context: CallContext): ProfilePermissionContextIdentifier =
    ProfilePermissionContextIdentifier(
        profileIdentifier = asObject()["profileIdentifier"]!!.parse_ProfileIdentifier(context)
    )
