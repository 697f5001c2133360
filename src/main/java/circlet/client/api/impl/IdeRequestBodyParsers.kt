/*
 * Writes and reads the polymorphic IdeRequestBody. Writing tags the object with its class name and
 * hands the rest to the registry. Reading lets the registry pick the subclass from the object.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import runtime.json.JsonElement
import circlet.platform.api.CallContext
import runtime.json.asObject
import circlet.client.api.ide.IdeRequestBody
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing IdeRequestBody as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun IdeRequestBody.jsonify_IdeRequestBody(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // simpleName is null for anonymous classes, so the !! throws for them.
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

suspend fun JsonElement.parse_IdeRequestBody(context: CallContext): IdeRequestBody =
    context.registry.deserialize(asObject(), context)
