@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ReactionsGroup
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing ReactionsGroup as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun ReactionsGroup.jsonify_ReactionsGroup(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", name)
}
