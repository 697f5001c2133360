@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChannelTypeP2P
import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Reading and writing ChannelTypeP2P as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChannelTypeP2P(context: CallContext): ChannelTypeP2P =
    ChannelTypeP2P(

    )
