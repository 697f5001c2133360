@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.chat.ChatContactBridgeRecord
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing ChatContactBridgeRecord as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChatContactBridgeRecord(context: CallContext): ChatContactBridgeRecord =
    ChatContactBridgeRecord(
        id = asObject()["id"]!!.asValue().stringValue(),
        channel = asObject()["channel"]?.parse_RefNullable_M2ChannelRecord(context),
        ext = asObject()["ext"]?.parse_M2ChannelContactInfoNullable(context),
        content = asObject()["content"]?.let { context.registry.tryDeserialize(it.asObject(), context) },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )

suspend fun JsonElement.parse_RefNullable_ChatContactBridgeRecord(context: CallContext): Ref<ChatContactBridgeRecord>? =
    context.registry.tryDeserializeRef(this, context) { json, ctx -> json.parse_ChatContactBridgeRecord(ctx) }

suspend fun JsonElement.parse_Ref_ChatContactBridgeRecord(context: CallContext): Ref<ChatContactBridgeRecord> =
    context.registry.deserializeRef(this, context) { json, ctx -> json.parse_ChatContactBridgeRecord(ctx) }!!
