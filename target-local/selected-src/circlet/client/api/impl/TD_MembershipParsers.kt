@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TD_Membership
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

// Reading and writing TD_Membership as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_Ref_TD_Membership(context: CallContext): Batch<Ref<TD_Membership>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_TD_Membership(context) }
    )

suspend fun JsonElement.parse_List_TD_Membership(context: CallContext): List<TD_Membership> =
    asArray().map { it.parse_TD_Membership(context) }

suspend fun JsonElement.parse_Ref_TD_Membership(context: CallContext): Ref<TD_Membership> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_TD_Membership(ctx) }!!

suspend fun JsonElement.parse_TD_Membership(context: CallContext): TD_Membership =
    TD_Membership(
        id = asObject()["id"]!!.asValue().stringValue(),
        member = asObject()["member"]!!.parse_Ref_TD_MemberProfile(context),
        team = asObject()["team"]!!.parse_Ref_TD_Team(context),
        role = asObject()["role"]!!.parse_Ref_TD_Role(context),
        lead = asObject()["lead"]!!.asValue().boolValue(),
        manager = asObject()["manager"]?.parse_RefNullable_TD_MemberProfile(context),
        since = asObject()["since"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADate(context) },
        till = asObject()["till"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADate(context) },
        activeSince = asObject()["activeSince"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        activeTill = asObject()["activeTill"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADateTime(context) },
        requiresApproval = asObject()["requiresApproval"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        archived = asObject()["archived"]!!.asValue().boolValue(),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
