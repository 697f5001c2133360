@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TeamRights
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing TeamRights as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_TeamRights(context: CallContext): TeamRights =
    TeamRights(
        teamToRights = asObject()["teamToRights"]!!.parse_List_TeamToRights(context)
    )
