@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.WebhookEventType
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

// Reading and writing WebhookEventType as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

fun WebhookEventType.jsonify_WebhookEventType(__builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    __builder.put("id", id)
    __builder.put("description", description)
}

suspend fun JsonElement.parse_Array_WebhookEventType(context: CallContext): Array<WebhookEventType> =
    asArray().map { it.parse_WebhookEventType(context) }.toTypedArray()

suspend fun JsonElement.parse_List_WebhookEventType(context: CallContext): List<WebhookEventType> =
    asArray().map { it.parse_WebhookEventType(context) }

suspend fun JsonElement.parse_WebhookEventType(context: CallContext): WebhookEventType =
    WebhookEventType(
        id = asObject()["id"]!!.asValue().stringValue(),
        description = asObject()["description"]!!.asValue().stringValue()
    )
