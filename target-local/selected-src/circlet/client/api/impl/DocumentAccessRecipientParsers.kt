@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.DocumentAccessRecipient
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.map

// Reading and writing DocumentAccessRecipient as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun DocumentAccessRecipient.jsonify_DocumentAccessRecipient(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

suspend fun JsonElement.parse_DocumentAccessRecipient(context: CallContext): DocumentAccessRecipient =
    context.registry.deserialize(asObject(), context)

suspend fun JsonElement.parse_List_DocumentAccessRecipient(context: CallContext): List<DocumentAccessRecipient> =
    asArray().map { it.parse_DocumentAccessRecipient(context) }
