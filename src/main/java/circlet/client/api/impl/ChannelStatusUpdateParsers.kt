@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChannelStatusUpdate
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading ChannelStatusUpdate from JSON: objects by field name.

suspend fun JsonElement.parse_ChannelStatusUpdate(context: CallContext): ChannelStatusUpdate =
    ChannelStatusUpdate(
        channelId = asObject()["channelId"]!!.asValue().stringValue(),
        status = asObject()["status"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
