@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.EndpointAuthCreateDTO
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing EndpointAuthCreateDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun EndpointAuthCreateDTO.jsonify_EndpointAuthCreateDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    sslKeystore?.let { sslKeystore -> __builder.put("sslKeystore", sslKeystore) }
}
