@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.CallContext
import circlet.platform.api.KDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing KDateTime as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun KDateTime.jsonify_KDateTime(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("value", value)
}

suspend fun JsonElement.parse_KDateTime(context: CallContext): KDateTime =
    KDateTime(asObject()["value"]!!.asValue().stringValue())
