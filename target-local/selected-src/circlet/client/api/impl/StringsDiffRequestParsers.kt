@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.StringsDiffRequest
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing StringsDiffRequest as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun StringsDiffRequest.jsonify_StringsDiffRequest(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("oldText", oldText)
    __builder.put("newText", newText)
}
