@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.EndpointAuthUpdateDTO
import circlet.platform.api.KOption
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing EndpointAuthUpdateDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun EndpointAuthUpdateDTO.jsonify_EndpointAuthUpdateDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    sslKeystore?.let { sslKeystore -> __builder.put("sslKeystore", sslKeystore) }
}

fun KOption<EndpointAuthUpdateDTO>.jsonify_KOption_EndpointAuthUpdateDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) __builder.putValue("value") { value { value.jsonify_EndpointAuthUpdateDTO(this, __registry) } }
}
