/*
 * Writes a Pair<String, Long> as a JSON object with the keys "first" and "second".
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing Pair_String_Long as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun Pair<String, Long>.jsonify_Pair_String_Long(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // These key names match the ones the Pair parsers in this package read back.
    __builder.put("first", first)
    // The Long is put as is, with no string conversion.
    __builder.put("second", second)
}
