@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TeamToRights
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing TeamToRights as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_List_TeamToRights(context: CallContext): List<TeamToRights> =
    asArray().map { it.parse_TeamToRights(context) }

suspend fun JsonElement.parse_TeamToRights(context: CallContext): TeamToRights =
    TeamToRights(
        team = asObject()["team"]!!.asValue().stringValue(),
        rights = asObject()["rights"]!!.parse_List_String(context)
    )
