@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.GotoType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing GotoType as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun GotoType.jsonify_GotoType(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("tag", tag)
    __builder.put("position", position)
}
