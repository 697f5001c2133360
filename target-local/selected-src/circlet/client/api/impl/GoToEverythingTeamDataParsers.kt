@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GoToEverythingTeamData
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing GoToEverythingTeamData as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_GoToEverythingTeamData(context: CallContext): Batch<GoToEverythingTeamData> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_GoToEverythingTeamData(context) }
    )

suspend fun JsonElement.parse_GoToEverythingTeamData(context: CallContext): GoToEverythingTeamData =
    GoToEverythingTeamData(
        match = asObject()["match"]!!.asValue().intValue(),
        team = asObject()["team"]!!.parse_Ref_TD_Team(context),
        starred = asObject()["starred"]!!.asValue().boolValue(),
        membersCount = asObject()["membersCount"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() }
    )
