@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.MarketplaceAppSummary
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.doubleValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.longValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing MarketplaceAppSummary as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_MarketplaceAppSummary(context: CallContext): Batch<MarketplaceAppSummary> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_MarketplaceAppSummary(context) }
    )

suspend fun JsonElement.parse_List_MarketplaceAppSummary(context: CallContext): List<MarketplaceAppSummary> =
    asArray().map { it.parse_MarketplaceAppSummary(context) }

suspend fun JsonElement.parse_MarketplaceAppSummary(context: CallContext): MarketplaceAppSummary =
    MarketplaceAppSummary(
        id = asObject()["id"]!!.asValue().stringValue(),
        name = asObject()["name"]!!.asValue().stringValue(),
        vendorName = asObject()["vendorName"]!!.asValue().stringValue(),
        icon = asObject()["icon"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        rating = asObject()["rating"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().doubleValue() },
        installationCount = asObject()["installationCount"]!!.asValue().longValue(),
        tags = asObject()["tags"]!!.parse_List_String(context)
    )
