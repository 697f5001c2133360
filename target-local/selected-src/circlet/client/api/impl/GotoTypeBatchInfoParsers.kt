@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GotoTypeBatchInfo
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing GotoTypeBatchInfo as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun GotoTypeBatchInfo.jsonify_GotoTypeBatchInfo(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("tag", tag)
    batchInfo.let { batchInfo -> __builder.putValue("batchInfo") { value { batchInfo.jsonify_BatchInfo(this, __registry) } } }
}
