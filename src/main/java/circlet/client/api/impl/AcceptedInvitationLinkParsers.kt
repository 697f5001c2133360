/*
 * Reads AcceptedInvitationLink entries from JSON, either singly or as a paged Batch. The entry
 * parser requires all three fields: it resolves the profile as a member reference and reads the
 * acceptance time through the date-time parser. The batch parser applies the entry parser to every
 * element of "data".
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.auth.invite.AcceptedInvitationLink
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

// Reading and writing AcceptedInvitationLink as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_AcceptedInvitationLink(context: CallContext): AcceptedInvitationLink =
    AcceptedInvitationLink(
        invitationLinkId = asObject()["invitationLinkId"]!!.asValue().stringValue(),
        profile = asObject()["profile"]!!.parse_Ref_TD_MemberProfile(context),
        acceptedAt = asObject()["acceptedAt"]!!.parse_ADateTime(context)
    )

/**
 * Entries are parsed inline, not through references; a missing totalCount gives null, while a
 * missing next or data throws.
 */
suspend fun JsonElement.parse_Batch_AcceptedInvitationLink(context: CallContext): Batch<AcceptedInvitationLink> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_AcceptedInvitationLink(context) }
    )
