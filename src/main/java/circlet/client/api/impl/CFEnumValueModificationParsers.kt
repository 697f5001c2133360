/*
 * Writes only the parts of a CFEnumValueModification that are set, and leaves out the others.
 */
@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.fields.CFEnumValueModification
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing CFEnumValueModification as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun CFEnumValueModification.jsonify_CFEnumValueModification(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    // A null enumValue leaves out the key rather than writing JSON null. A set value is nested
    // with its "className", through the CFEnumValueIdentifier writer.
    enumValue?.let { enumValue -> __builder.putValue("enumValue") { value { enumValue.jsonify_CFEnumValueIdentifier(this, __registry) } } }
    // A null newName is skipped in the same way.
    newName?.let { newName -> __builder.put("newName", newName) }
}
