@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.WebhookWithIdDTO
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.map
import runtime.json.stringValue

// Reading and writing WebhookWithIdDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun WebhookWithIdDTO.jsonify_WebhookWithIdDTO(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    webhook.let { webhook -> __builder.putValue("webhook") { value { webhook.jsonify_WebhookDTO(this, __registry) } } }
}

suspend fun JsonElement.parse_Array_WebhookWithIdDTO(context: CallContext): Array<WebhookWithIdDTO> =
    asArray().map { it.parse_WebhookWithIdDTO(context) }.toTypedArray()

suspend fun JsonElement.parse_List_WebhookWithIdDTO(context: CallContext): List<WebhookWithIdDTO> =
    asArray().map { it.parse_WebhookWithIdDTO(context) }

suspend fun JsonElement.parse_WebhookWithIdDTO(context: CallContext): WebhookWithIdDTO =
    WebhookWithIdDTO(
        id = asObject()["id"]!!.asValue().stringValue(),
        webhook = asObject()["webhook"]!!.parse_WebhookDTO(context)
    )
