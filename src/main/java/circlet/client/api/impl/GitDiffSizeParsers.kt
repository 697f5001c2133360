@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GitDiffSize
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing GitDiffSize as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun GitDiffSize.jsonify_GitDiffSize(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("added", added)
    __builder.put("deleted", deleted)
}
