/*
 * Writes and reads GoToTeamData with the keys "team", "starred" and "membersCount". The team
 * reference goes out as its selector and comes back through the TD_Team reference parser.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GoToTeamData
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.unwrap

// Reading and writing GoToTeamData as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun GoToTeamData.jsonify_GoToTeamData(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Only the selector of the team is written.
    __builder.put("team", team.selector())
    __builder.put("starred", starred)
    // A null count is left out rather than written. The reader treats a missing key as null, so
    // null survives a round trip.
    membersCount?.let { __builder.put("membersCount", it) }
}

suspend fun JsonElement.parse_GoToTeamData(context: CallContext): GoToTeamData =
    GoToTeamData(
        team = asObject()["team"]!!.parse_Ref_TD_Team(context),
        starred = asObject()["starred"]!!.asValue().boolValue(),
        membersCount = asObject()["membersCount"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() }
    )
