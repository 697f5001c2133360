/*
 * Wraps ChatGroupNotificationDefaults in a one-field object under "value" and hands both
 * directions to the defaults reader and writer.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChatGroupNotificationDefaultsSetting
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing ChatGroupNotificationDefaultsSetting as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChatGroupNotificationDefaultsSetting(context: CallContext): ChatGroupNotificationDefaultsSetting =
    ChatGroupNotificationDefaultsSetting(
        value = asObject()["value"]!!.parse_ChatGroupNotificationDefaults(context)
    )

/**
 * Always writes the "value" key, so its output meets the reader's !! on that key.
 */
fun ChatGroupNotificationDefaultsSetting.jsonify_ChatGroupNotificationDefaultsSetting(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The block builds the nested object in the builder context that the defaults writer receives
    // as this.
    __builder.put("value") { value.jsonify_ChatGroupNotificationDefaults(this, __registry) }
}
