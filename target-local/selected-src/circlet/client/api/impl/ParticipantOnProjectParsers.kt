@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ParticipantOnProject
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

// Reading and writing ParticipantOnProject as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_ParticipantOnProject(context: CallContext): Batch<ParticipantOnProject> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_ParticipantOnProject(context) }
    )

suspend fun JsonElement.parse_List_ParticipantOnProject(context: CallContext): List<ParticipantOnProject> =
    asArray().map { it.parse_ParticipantOnProject(context) }

suspend fun JsonElement.parse_ParticipantOnProject(context: CallContext): ParticipantOnProject =
    ParticipantOnProject(
        profile = asObject()["profile"]!!.parse_Ref_TD_MemberProfile(context),
        role = asObject()["role"]!!.parse_ProjectTeamRole(context)
    )
