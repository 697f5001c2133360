@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.PR_ProfileWithParticipation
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

// Reading and writing PR_ProfileWithParticipation as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_PR_ProfileWithParticipation(context: CallContext): Batch<PR_ProfileWithParticipation> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_PR_ProfileWithParticipation(context) }
    )

suspend fun JsonElement.parse_PR_ProfileWithParticipation(context: CallContext): PR_ProfileWithParticipation =
    PR_ProfileWithParticipation(
        profile = asObject()["profile"]!!.parse_Ref_TD_MemberProfile(context),
        participation = asObject()["participation"]!!.parse_ProjectTeamParticipation(context)
    )
