@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.auth.invite.InvitationLinkRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Reading and writing InvitationLinkRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_Ref_InvitationLinkRecord(context: CallContext): Batch<Ref<InvitationLinkRecord>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_InvitationLinkRecord(context) }
    )

suspend fun JsonElement.parse_InvitationLinkRecord(context: CallContext): InvitationLinkRecord =
    InvitationLinkRecord(
        link = asObject()["link"]!!.parse_InvitationLink(context),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_Ref_InvitationLinkRecord(context: CallContext): Ref<InvitationLinkRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_InvitationLinkRecord(ctx) }!!
