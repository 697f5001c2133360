@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.Attachment
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject

// Reading and writing Attachment as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_AttachmentNullable(context: CallContext): Attachment? =
    context.registry.tryDeserialize(asObject(), context)

suspend fun JsonElement.parse_Attachment(context: CallContext): Attachment =
    context.registry.deserialize(asObject(), context)

fun Attachment.jsonify_Attachment(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("className", this::class.simpleName!!)
    __registry.serialize(this, this::class, __builder)
}
