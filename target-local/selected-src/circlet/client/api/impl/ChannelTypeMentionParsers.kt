@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChannelTypeMention
import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Reading and writing ChannelTypeMention as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChannelTypeMention(context: CallContext): ChannelTypeMention =
    ChannelTypeMention(

    )
