@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.AllWebhooksDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.get

// Reading and writing AllWebhooksDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_AllWebhooksDTO(context: CallContext): AllWebhooksDTO =
    AllWebhooksDTO(
        webhooks = asObject()["webhooks"]!!.parse_List_WebhookWithIdDTO(context)
    )
