@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.fields.AccessType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonValueBuilderContext

// Reading and writing AccessType as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun AccessType.jsonify_AccessType(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}
