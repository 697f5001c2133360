@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.M2ChannelRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing M2ChannelRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_M2ChannelRecord(context: CallContext): M2ChannelRecord =
    M2ChannelRecord(
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        id = asObject()["id"]!!.asValue().stringValue(),
        contact = asObject()["contact"]!!.parse_M2ChannelContact(context),
        totalMessages = asObject()["totalMessages"]!!.asValue().intValue(),
        lastMessage = asObject()["lastMessage"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_MessageInfo(context) },
        participants = asObject()["participants"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_ChannelParticipant(context) },
        channelArchived = asObject()["channelArchived"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        archived = asObject()["archived"]!!.asValue().boolValue()
    )

suspend fun JsonElement.parse_RefNullable_M2ChannelRecord(context: CallContext): Ref<M2ChannelRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_M2ChannelRecord(ctx) }

suspend fun JsonElement.parse_Ref_M2ChannelRecord(context: CallContext): Ref<M2ChannelRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_M2ChannelRecord(ctx) }!!
