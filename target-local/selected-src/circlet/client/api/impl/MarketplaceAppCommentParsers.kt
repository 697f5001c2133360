@file:JvmMultifileClass
@file:JvmName("ParserFunctionsKt")

package circlet.client.api.impl

import circlet.client.api.apps.MarketplaceAppComment
import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement
import runtime.json.asArray
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.boolValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.map
import runtime.json.stringValue
import runtime.json.unwrap

// Reading and writing MarketplaceAppComment as JSON: objects by field name, references by selector, enums by name,
// polymorphic classes through the registry with their "className".

suspend fun JsonElement.parse_Batch_MarketplaceAppComment(context: CallContext): Batch<MarketplaceAppComment> =
    Batch(
        next = asObject()["next"]!!.asValue().stringValue(),
        totalCount = asObject()["totalCount"]?.asValue()?.intValue(),
        data = asObject()["data"]!!.asArray().map { it.parse_MarketplaceAppComment(context) }
    )

suspend fun JsonElement.parse_List_MarketplaceAppComment(context: CallContext): List<MarketplaceAppComment> =
    asArray().map { it.parse_MarketplaceAppComment(context) }

suspend fun JsonElement.parse_MarketplaceAppComment(context: CallContext): MarketplaceAppComment =
    MarketplaceAppComment(
        id = asObject()["id"]!!.asValue().intValue(),
        pluginId = asObject()["pluginId"]!!.asValue().intValue(),
        createdAt = asObject()["createdAt"]!!.parse_ADateTime(context),
        comment = asObject()["comment"]!!.asValue().stringValue(),
        rating = asObject()["rating"]!!.asValue().intValue(),
        repliesCount = asObject()["repliesCount"]!!.asValue().intValue(),
        authorName = asObject()["authorName"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        authorUrlPath = asObject()["authorUrlPath"]?.takeUnless { unwrap(it).isNull }?.let { it.asValue().stringValue() },
        isVendor = asObject()["isVendor"]!!.asValue().boolValue(),
        positiveVotes = asObject()["positiveVotes"]!!.asValue().intValue(),
        negativeVotes = asObject()["negativeVotes"]!!.asValue().intValue()
    )
