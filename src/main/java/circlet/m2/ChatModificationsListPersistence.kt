/*
 * Converts a ChatModification to and from JSON through the serialization registry, so chat
 * modifications can be persisted and read back.
 */
package circlet.m2

import circlet.client.api.ChatModification
import circlet.platform.api.CallContextImpl
import circlet.platform.api.RefResolver
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.asObject
import runtime.json.jsonTreeParser

internal fun serialize(modification: ChatModification, registry: ExtendableSerializationRegistry): JsonElement {
    // A fresh Jackson object node is filled by the registry through the builder context, then
    // returned wrapped.
    val factory = JsonNodeFactory(false)
    val root = factory.objectNode()
    val ctx = JsonBuilderContext(root, factory, jsonTreeParser)
    registry.serialize(modification, ChatModification::class, ctx)
    return JsonObjectWrapper(root)
}

internal suspend fun deserialize(value: JsonElement, registry: ExtendableSerializationRegistry, resolver: RefResolver): ChatModification {
    // Reading back needs a RefResolver for references, which writing does not.
    return registry.deserialize(value.asObject(), CallContextImpl(registry, resolver))
}
