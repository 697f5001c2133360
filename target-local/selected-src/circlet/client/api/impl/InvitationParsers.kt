@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.auth.invite.Invitation
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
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

// Reading and writing Invitation as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_Ref_Invitation(context: CallContext): Batch<Ref<Invitation>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_Invitation(context) }
    )

suspend fun JsonElement.parse_Invitation(context: CallContext): Invitation =
    Invitation(
        id = asObject()["id"]!!.asValue().stringValue(),
        created = asObject()["created"]!!.parse_ADateTime(context),
        inviteeEmail = asObject()["inviteeEmail"]!!.asValue().stringValue(),
        inviteeEmailBlocked = asObject()["inviteeEmailBlocked"]!!.asValue().boolValue(),
        inviteeFirstName = asObject()["inviteeFirstName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        inviteeLastName = asObject()["inviteeLastName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        inviteeMember = asObject()["inviteeMember"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        invitedBy = asObject()["invitedBy"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        createdBy = asObject()["createdBy"]!!.parse_CPrincipal(context),
        team = asObject()["team"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        role = asObject()["role"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        project = asObject()["project"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        projectRole = asObject()["projectRole"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        expiresAt = asObject()["expiresAt"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        acceptedAt = asObject()["acceptedAt"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) }
    )

suspend fun JsonElement.parse_Ref_Invitation(context: CallContext): Ref<Invitation> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_Invitation(ctx) }!!
