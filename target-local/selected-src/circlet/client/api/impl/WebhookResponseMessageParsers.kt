@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.WebhookResponseMessage
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing WebhookResponseMessage as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun WebhookResponseMessage.jsonify_WebhookResponseMessage(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("text", text)
    contentType?.let { contentType -> __builder.put("contentType", contentType) }
}

suspend fun JsonElement.parse_WebhookResponseMessage(context: CallContext): WebhookResponseMessage =
    WebhookResponseMessage(
        text = asObject()["text"]!!.asValue().stringValue(),
        contentType = asObject()["contentType"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
