@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GitBranchFilter
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing GitBranchFilter as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun GitBranchFilter.jsonify_GitBranchFilter(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("refType", refType.name)
    __builder.put("filter", filter)
}
