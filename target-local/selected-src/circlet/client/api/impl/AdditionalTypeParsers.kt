@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.AdditionalType
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing AdditionalType as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun AdditionalType.jsonify_AdditionalType(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("tag", tag)
    __builder.put("position", position)
}
