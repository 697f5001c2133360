@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.WebhookAuthDTO
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing WebhookAuthDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun WebhookAuthDTO.jsonify_WebhookAuthDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    token?.let { token -> __builder.put("token", token) }
}

suspend fun JsonElement.parse_WebhookAuthDTO(context: CallContext): WebhookAuthDTO =
    WebhookAuthDTO(
        token = asObject()["token"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )
