@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.platform.api.ATimeZone
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing ATimeZone as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun ATimeZone.jsonify_ATimeZone(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
}

suspend fun JsonElement.parse_ATimeZone(context: CallContext): ATimeZone =
    ATimeZone(
        id = asObject()["id"]!!.asValue().stringValue()
    )
