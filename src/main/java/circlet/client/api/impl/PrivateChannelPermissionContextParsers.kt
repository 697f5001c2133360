/*
 * Converts PrivateChannelPermissionContext to and from a JSON object that holds only channelId.
 * The parser requires the key and throws a NullPointerException if it is missing. The writer
 * always puts the key, so output from one function is accepted by the other.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.client.api.PrivateChannelPermissionContext
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing PrivateChannelPermissionContext as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_PrivateChannelPermissionContext(context: CallContext): PrivateChannelPermissionContext =
    PrivateChannelPermissionContext(
        channelId = asObject()["channelId"]!!.asValue().stringValue()
    )

/**
 * Fills a builder supplied by the caller, adding the one string field under the same key that the
 * parser reads.
 */
fun PrivateChannelPermissionContext.jsonify_PrivateChannelPermissionContext(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("channelId", channelId)
}
