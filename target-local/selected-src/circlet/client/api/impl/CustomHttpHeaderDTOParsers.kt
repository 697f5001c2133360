@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.CustomHttpHeaderDTO
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing CustomHttpHeaderDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun CustomHttpHeaderDTO.jsonify_CustomHttpHeaderDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("name", name)
    __builder.put("value", value)
}

suspend fun JsonElement.parse_CustomHttpHeaderDTO(context: CallContext): CustomHttpHeaderDTO =
    CustomHttpHeaderDTO(
        name = asObject()["name"]!!.asValue().stringValue(),
        value = asObject()["value"]!!.asValue().stringValue()
    )
