@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.AppsOrdering
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonValueBuilderContext

// Reading and writing AppsOrdering as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun AppsOrdering.jsonify_AppsOrdering(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}
