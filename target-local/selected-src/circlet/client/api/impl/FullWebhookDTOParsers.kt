@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.FullWebhookDTO
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue

// Reading and writing FullWebhookDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_FullWebhookDTO(context: CallContext): Batch<FullWebhookDTO> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_FullWebhookDTO(context) }
    )

suspend fun JsonElement.parse_FullWebhookDTO(context: CallContext): FullWebhookDTO =
    FullWebhookDTO(
        webhook = asObject()["webhook"]!!.parse_WebhookRecord(context)
    )
