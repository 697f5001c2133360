/*
 * Writes a ChatChannel as a "className" tag plus either "id" or "name", chosen by subclass, and
 * reads it back by handing the object to the registry.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ChatChannel
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject

// Reading and writing ChatChannel as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun ChatChannel.jsonify_ChatChannel(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    // For example, FromId with id "abc" yields className "FromId" and id "abc", while FromName
    // writes its name under "name" instead.
    when (this) {
        is ChatChannel.FromId -> { __builder.put("id", id) }
        is ChatChannel.FromName -> { __builder.put("name", name) }
    }
}

suspend fun JsonElement.parse_ChatChannel(context: CallContext): ChatChannel =
    context.registry.deserialize(asObject(), context)
