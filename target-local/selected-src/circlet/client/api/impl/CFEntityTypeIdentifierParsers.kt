@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.fields.CFEntityTypeIdentifier
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue

// Reading and writing CFEntityTypeIdentifier as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun CFEntityTypeIdentifier.jsonify_CFEntityTypeIdentifier(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("key", key)
}

suspend fun JsonElement.parse_CFEntityTypeIdentifier(context: CallContext): CFEntityTypeIdentifier =
    CFEntityTypeIdentifier(
        key = asObject()["key"]!!.asValue().stringValue()
    )
