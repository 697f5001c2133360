@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GitDiffSize
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue

// Reading and writing GitDiffSize as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun GitDiffSize.jsonify_GitDiffSize(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("added", added)
    __builder.put("deleted", deleted)
}

suspend fun JsonElement.parse_GitDiffSize(context: CallContext): GitDiffSize =
    GitDiffSize(
        added = asObject()["added"]!!.asValue().intValue(),
        deleted = asObject()["deleted"]!!.asValue().intValue()
    )
