@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.WebhookStatsDTO
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.unwrap

// Reading and writing WebhookStatsDTO as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_WebhookStatsDTO(context: CallContext): WebhookStatsDTO =
    WebhookStatsDTO(
        lastSent = asObject()["lastSent"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().longValue() },
        lastResponseCode = asObject()["lastResponseCode"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().intValue() },
        totalCount = asObject()["totalCount"]!!.asValue().intValue(),
        failedCount = asObject()["failedCount"]!!.asValue().intValue()
    )
