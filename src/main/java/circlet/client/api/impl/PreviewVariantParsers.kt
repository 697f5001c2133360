/*
 * Writes a PreviewVariant as a bare JSON string rather than as an object.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.common.media.PreviewVariant
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonValueBuilderContext

// Reading and writing PreviewVariant as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun PreviewVariant.jsonify_PreviewVariant(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    // The enum constant's name is the written value, so renaming a constant changes what is sent.
    __builder.value(name)
}
