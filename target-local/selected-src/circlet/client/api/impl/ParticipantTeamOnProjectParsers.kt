@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ParticipantTeamOnProject
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Reading and writing ParticipantTeamOnProject as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_ParticipantTeamOnProject(context: CallContext): Batch<ParticipantTeamOnProject> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_ParticipantTeamOnProject(context) }
    )

suspend fun JsonElement.parse_List_ParticipantTeamOnProject(context: CallContext): List<ParticipantTeamOnProject> =
    asArray().map { it.parse_ParticipantTeamOnProject(context) }

suspend fun JsonElement.parse_ParticipantTeamOnProject(context: CallContext): ParticipantTeamOnProject =
    ParticipantTeamOnProject(
        team = asObject()["team"]!!.parse_Ref_TD_Team(context),
        role = asObject()["role"]!!.parse_ProjectTeamRole(context)
    )
