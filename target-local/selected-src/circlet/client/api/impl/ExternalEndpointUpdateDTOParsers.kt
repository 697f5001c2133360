@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.ExternalEndpointUpdateDTO
import circlet.platform.api.KOption
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Reading and writing ExternalEndpointUpdateDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun ExternalEndpointUpdateDTO.jsonify_ExternalEndpointUpdateDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("url", url)
    __builder.put("sslVerification", sslVerification)
}

fun KOption<ExternalEndpointUpdateDTO>.jsonify_KOption_ExternalEndpointUpdateDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    if (this is KOption.Value) __builder.putValue("value") { value { value.jsonify_ExternalEndpointUpdateDTO(this, __registry) } }
}
