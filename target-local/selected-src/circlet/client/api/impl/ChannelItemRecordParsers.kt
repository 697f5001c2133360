@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChannelItemRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing ChannelItemRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChannelItemRecord(context: CallContext): ChannelItemRecord =
    ChannelItemRecord(
        text = asObject()["text"]!!.asValue().stringValue(),
        details = asObject()["details"]?.parse_M2ItemContentDetailsNullable(context),
        author = asObject()["author"]!!.parse_CPrincipal(context),
        created = asObject()["created"]!!.parse_KDateTime(context),
        time = asObject()["time"]!!.asValue().longValue(),
        reactions = asObject()["reactions"]?.parse_RefNullable_AllReactionsToItemRecord(context),
        thread = asObject()["thread"]?.parse_RefNullable_M2ChannelRecord(context),
        projectedItem = asObject()["projectedItem"]?.parse_RefNullable_ChannelItemRecord(context),
        attachments = asObject()["attachments"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_AttachmentInfo(context) },
        externalId = asObject()["externalId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        pending = asObject()["pending"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue(),
        id = asObject()["id"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        edited = asObject()["edited"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_KDateTime(context) },
        pinned = asObject()["pinned"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().boolValue() },
        suggestedParticipants = asObject()["suggestedParticipants"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_CPrincipal(context) },
        mentions = asObject()["mentions"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_EntityMention(context) },
        channelId = asObject()["channelId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        importerAppId = asObject()["importerAppId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_List_Ref_ChannelItemRecord(context: CallContext): List<Ref<ChannelItemRecord>> =
    asArray().map { it.parse_Ref_ChannelItemRecord(context) }

suspend fun JsonElement.parse_RefNullable_ChannelItemRecord(context: CallContext): Ref<ChannelItemRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_ChannelItemRecord(ctx) }

suspend fun JsonElement.parse_Ref_ChannelItemRecord(context: CallContext): Ref<ChannelItemRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_ChannelItemRecord(ctx) }!!
