@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext

// Reading and writing BatchInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun BatchInfo.jsonify_BatchInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    offset?.let { __builder.put("offset", it) }
    __builder.put("batchSize", batchSize)
}
