@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.Tier
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.asValue
import runtime.json.stringValue

// Reading and writing Tier as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun Tier.jsonify_Tier(__builder: JsonValueBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.value(name)
}

suspend fun JsonElement.parse_Tier(context: CallContext): Tier =
    Tier.valueOf(asValue().stringValue())
