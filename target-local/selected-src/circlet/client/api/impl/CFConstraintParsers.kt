@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.fields.CFConstraint
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject

// Reading and writing CFConstraint as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun CFConstraint.jsonify_CFConstraint(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

suspend fun JsonElement.parse_CFConstraint(context: CallContext): CFConstraint =
    context.registry.deserialize(asObject(), context)

suspend fun JsonElement.parse_CFConstraintNullable(context: CallContext): CFConstraint? =
    context.registry.tryDeserialize(asObject(), context)
