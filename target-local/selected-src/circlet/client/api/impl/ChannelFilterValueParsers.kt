@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.search.ChannelFilterValue
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing ChannelFilterValue as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChannelFilterValue(context: CallContext): ChannelFilterValue =
    ChannelFilterValue(
        channel = asObject()["channel"]!!.parse_ChannelIdentifier(context)
    )
