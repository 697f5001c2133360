@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GitSquashMode
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonValueBuilderContext

// Reading and writing GitSquashMode as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun GitSquashMode.jsonify_GitSquashMode(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}
