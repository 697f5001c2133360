/*
 * Converts ChannelPermissionContext to and from JSON, where its one field is a required channel
 * reference.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.client.api.ChannelPermissionContext
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing ChannelPermissionContext as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChannelPermissionContext(context: CallContext): ChannelPermissionContext =
    ChannelPermissionContext(
        channel = asObject()["channel"]!!.parse_Ref_M2ChannelRecord(context)
    )

fun ChannelPermissionContext.jsonify_ChannelPermissionContext(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The channel is written as channel.selector(), not as a full record object, and the parser
    // reads the key back with parse_Ref_M2ChannelRecord.
    __builder.put("channel", channel.selector())
}
