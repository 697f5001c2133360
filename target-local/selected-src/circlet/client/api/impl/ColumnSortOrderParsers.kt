@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonValueBuilderContext
import runtime.x.ColumnSortOrder

// Reading and writing ColumnSortOrder as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun ColumnSortOrder.jsonify_ColumnSortOrder(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}
