@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChannelTypeLocation
import circlet.platform.api.CallContext
import runtime.json.JsonElement

// Reading and writing ChannelTypeLocation as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChannelTypeLocation(context: CallContext): ChannelTypeLocation =
    ChannelTypeLocation(

    )
