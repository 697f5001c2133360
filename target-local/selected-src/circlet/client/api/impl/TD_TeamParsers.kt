@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.TD_Team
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

// Reading and writing TD_Team as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_Ref_TD_Team(context: CallContext): Batch<Ref<TD_Team>> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_Ref_TD_Team(context) }
    )

suspend fun JsonElement.parse_List_Ref_TD_Team(context: CallContext): List<Ref<TD_Team>> =
    asArray().map { it.parse_Ref_TD_Team(context) }

suspend fun JsonElement.parse_RefNullable_TD_Team(context: CallContext): Ref<TD_Team>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_TD_Team(ctx) }

suspend fun JsonElement.parse_Ref_TD_Team(context: CallContext): Ref<TD_Team> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_TD_Team(ctx) }!!

suspend fun JsonElement.parse_TD_Team(context: CallContext): TD_Team =
    TD_Team(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        description = asObject()["description"]!!.asValue().stringValue(),
        parent = asObject()["parent"]?.parse_RefNullable_TD_Team(context),
        emails = asObject()["emails"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_String(context) },
        channelId = asObject()["channelId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        archived = asObject()["archived"]!!.asValue().boolValue(),
        disbanded = asObject()["disbanded"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        disbandedAt = asObject()["disbandedAt"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_ADate(context) },
        externalId = asObject()["externalId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        defaultManager = asObject()["defaultManager"]?.parse_RefNullable_TD_MemberProfile(context),
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
