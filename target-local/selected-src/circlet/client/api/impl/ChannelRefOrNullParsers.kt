@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChannelRefOrNull
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing ChannelRefOrNull as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChannelRefOrNull(context: CallContext): ChannelRefOrNull =
    ChannelRefOrNull(
        ref = asObject()["ref"]?.parse_RefNullable_M2ChannelRecord(context)
    )
