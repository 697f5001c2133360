@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChannelPinnedMessages
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing ChannelPinnedMessages as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChannelPinnedMessages(context: CallContext): ChannelPinnedMessages =
    ChannelPinnedMessages(
        channel = asObject()["channel"]!!.parse_Ref_M2ChannelRecord(context),
        messages = asObject()["messages"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_Ref_ChannelItemRecord(context) },
        id = asObject()["id"]!!.asValue().stringValue(),
        archived = asObject()["archived"]!!.asValue().boolValue(),
        temporaryId = asObject()["temporaryId"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        arenaId = asObject()["arenaId"]!!.asValue().stringValue()
    )
