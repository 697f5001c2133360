@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChannelTypeConversation
import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Reading and writing ChannelTypeConversation as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChannelTypeConversation(context: CallContext): ChannelTypeConversation =
    ChannelTypeConversation(

    )
