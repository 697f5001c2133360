@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChannelTypeThread
import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Reading and writing ChannelTypeThread as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChannelTypeThread(context: CallContext): ChannelTypeThread =
    ChannelTypeThread(

    )
