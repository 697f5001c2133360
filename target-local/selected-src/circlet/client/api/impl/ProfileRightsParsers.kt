@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ProfileRights
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.get
import runtime.json.map

// Reading and writing ProfileRights as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_ProfileRights(context: CallContext): List<ProfileRights> =
    asArray().map { it.parse_ProfileRights(context) }

suspend fun JsonElement.parse_ProfileRights(context: CallContext): ProfileRights =
    ProfileRights(
        profileToRights = asObject()["profileToRights"]!!.parse_List_ProfileToRights(context)
    )
