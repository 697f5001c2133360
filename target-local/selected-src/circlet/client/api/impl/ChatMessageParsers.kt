@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.mc.ChatMessage
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject

// Reading and writing ChatMessage as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_ChatMessage(context: CallContext): ChatMessage =
    context.registry.deserialize(asObject(), context)
