@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.SyncBatchInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing SyncBatchInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun SyncBatchInfo.jsonify_SyncBatchInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    etag?.let { etag -> __builder.put("etag", etag) }
    __builder.put("batchSize", batchSize)
}
