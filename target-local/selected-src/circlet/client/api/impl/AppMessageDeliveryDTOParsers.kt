@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.AppMessageDeliveryDTO
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing AppMessageDeliveryDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_AppMessageDeliveryDTO(context: CallContext): AppMessageDeliveryDTO =
    AppMessageDeliveryDTO(
        id = asObject()["id"]!!.asValue().stringValue(),
        messageType = asObject()["messageType"]!!.asValue().stringValue(),
        webhook = asObject()["webhook"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        deliveryId = asObject()["deliveryId"]!!.asValue().stringValue(),
        successful = asObject()["successful"]!!.asValue().boolValue(),
        sentAt = asObject()["sentAt"]!!.parse_ADateTime(context),
        duration = asObject()["duration"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().longValue() },
        method = asObject()["method"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        url = asObject()["url"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        requestHeaders = asObject()["requestHeaders"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_HttpHeaderDTO(context) },
        requestBody = asObject()["requestBody"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        responseStatusCode = asObject()["responseStatusCode"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        responseHeaders = asObject()["responseHeaders"]?.takeUnless { unwrap(it).isNull }?.let { it.parse_List_HttpHeaderDTO(context) },
        responseBody = asObject()["responseBody"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        httpClientError = asObject()["httpClientError"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() }
    )

suspend fun JsonElement.parse_Batch_AppMessageDeliveryDTO(context: CallContext): Batch<AppMessageDeliveryDTO> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_AppMessageDeliveryDTO(context) }
    )
