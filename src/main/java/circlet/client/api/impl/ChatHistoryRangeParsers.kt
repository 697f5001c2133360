@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChatHistoryRange
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get
import runtime.json.unwrap

// Reading ChatHistoryRange from JSON: objects by field name, references by selector.

suspend fun JsonElement.parse_ChatHistoryRange(context: CallContext): ChatHistoryRange =
    ChatHistoryRange(
        messages = asObject()["messages"]!!.parse_List_Ref_ChannelItemRecord(context),
        firstAfterLimitMessage = asObject()["firstAfterLimitMessage"]?.takeUnless { unwrap(it).isNull }?.parse_Ref_ChannelItemRecord(context)
    )
