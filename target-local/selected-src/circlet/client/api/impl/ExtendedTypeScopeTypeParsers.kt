@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.customFields.ExtendedTypeScopeType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonValueBuilderContext

// Reading and writing ExtendedTypeScopeType as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun ExtendedTypeScopeType.jsonify_ExtendedTypeScopeType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}
