@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.auth.invite.InvitationLink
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

// Reading and writing InvitationLink as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_InvitationLink(context: CallContext): Batch<InvitationLink> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_InvitationLink(context) }
    )

suspend fun JsonElement.parse_InvitationLink(context: CallContext): InvitationLink =
    InvitationLink(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        createdBy = asObject()["createdBy"]!!.parse_CPrincipal(context),
        createdAt = asObject()["createdAt"]!!.parse_ADateTime(context),
        expiresAt = asObject()["expiresAt"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        inviteeLimit = asObject()["inviteeLimit"]!!.asValue().intValue(),
        inviteesCount = asObject()["inviteesCount"]!!.asValue().intValue(),
        team = asObject()["team"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        position = asObject()["position"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        project = asObject()["project"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        projectRole = asObject()["projectRole"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        teamRole = asObject()["teamRole"]!!.parse_ProjectTeamRole(context),
        link = asObject()["link"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        deleted = asObject()["deleted"]!!.asValue().boolValue()
    )
