/*
 * Reads and writes the polymorphic IdeResponseBody through the registry, and on output stores the
 * subclass's simple name under className.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.client.api.ide.IdeResponseBody
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject

// Reading and writing IdeResponseBody as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_IdeResponseBody(context: CallContext): IdeResponseBody =
    context.registry.deserialize(asObject(), context)

fun IdeResponseBody.jsonify_IdeResponseBody(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // className is written before the registry adds the subclass's own fields.
    __builder.put("className", this::class.simpleName!!)
    // The runtime class is passed rather than the static IdeResponseBody type, so the registry
    // writes the concrete subclass's fields.
    __registry.serialize(this, this::class, __builder)
}
