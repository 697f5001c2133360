@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GitCommitFileRequest
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing GitCommitFileRequest as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun GitCommitFileRequest.jsonify_GitCommitFileRequest(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("path", path)
    content?.let { content -> __builder.put("content", content) }
}
