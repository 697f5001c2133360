/*
 * Writes CFEntityIdentifier as "className" plus the fields that the registry produces for the
 * concrete subclass.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.fields.CFEntityIdentifier
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing CFEntityIdentifier as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun CFEntityIdentifier.jsonify_CFEntityIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // Uses the bare simple name, not a package-qualified one.
    __builder.put("className", this::class.simpleName!!)
    // Field names and formats come from whatever serializer the registry holds for this class.
    __registry.serialize(this, this::class, __builder)
}
