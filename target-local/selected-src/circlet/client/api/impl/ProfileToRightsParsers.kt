@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProfileToRights
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing ProfileToRights as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_ProfileToRights(context: CallContext): List<ProfileToRights> =
    asArray().map { it.parse_ProfileToRights(context) }

suspend fun JsonElement.parse_ProfileToRights(context: CallContext): ProfileToRights =
    ProfileToRights(
        profile = asObject()["profile"]!!.asValue().stringValue(),
        rights = asObject()["rights"]!!.parse_List_String(context)
    )
