@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.FolderAccessRecipient
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.map

// Reading and writing FolderAccessRecipient as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun FolderAccessRecipient.jsonify_FolderAccessRecipient(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}

suspend fun JsonElement.parse_FolderAccessRecipient(context: CallContext): FolderAccessRecipient =
    context.registry.deserialize(asObject(), context)

suspend fun JsonElement.parse_List_FolderAccessRecipient(context: CallContext): List<FolderAccessRecipient> =
    asArray().map { it.parse_FolderAccessRecipient(context) }
