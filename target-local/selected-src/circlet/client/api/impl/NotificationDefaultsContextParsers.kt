@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.NotificationDefaultsContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing NotificationDefaultsContext as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun NotificationDefaultsContext.jsonify_NotificationDefaultsContext(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    messageId?.let { messageId -> __builder.put("messageId", messageId) }
    channelId?.let { channelId -> __builder.put("channelId", channelId) }
}
