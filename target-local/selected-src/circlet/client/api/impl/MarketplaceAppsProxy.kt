package circlet.client.api.impl

import runtime.json.asInt
import circlet.client.api.AppPreset
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.HighlightedCommentData
import circlet.client.api.apps.MarketplaceApp
import circlet.client.api.apps.MarketplaceAppComment
import circlet.client.api.apps.MarketplaceAppOrder
import circlet.client.api.apps.MarketplaceAppReviewData
import circlet.client.api.apps.MarketplaceAppSummary
import circlet.client.api.apps.MarketplaceAppTag
import circlet.client.api.apps.MarketplaceApps
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.jsonObjectNode

/**
 * Every method packs its arguments into one JSON object and calls the "MarketplaceApps" service
 * under the method's own name, wrapped by the decorator.
 */
internal class MarketplaceAppsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : MarketplaceApps {
    init {
        // The hash string is passed through verbatim as this proxy's version for the
        // "MarketplaceApps" service; it must stay in step with the interface it implements.
        __service.registerVersion("MarketplaceApps", "ac78ab2db7005ee968b9851350588e30def812e7")
    }

    /**
     * The parser runs with the service registry so that references inside the response can be
     * resolved; a call that returns no value fails instead of yielding null.
     */
    override suspend fun getApp(marketplaceAppId: String): MarketplaceApp {
        return __decorator.decorateApiCall {
            jsonObjectNode {
                put("marketplaceAppId", marketplaceAppId)
            }.let { _payload -> __service.makeCallNotNull("MarketplaceApps", "getApp", _payload, true) { json, registry -> json.parse_MarketplaceApp(registry) } }
        }
    }

    override suspend fun getAppSummaryBatch(
        query: String?,
        tags: List<String>,
        order: MarketplaceAppOrder,
        batchInfo: BatchInfo
    ): Batch<MarketplaceAppSummary> {
        // An empty tags list still produces an empty "tags" array, so the key is always present.
        return __decorator.decorateApiCall {
            jsonObjectNode {
                // A null query is left out of the payload entirely rather than sent as a JSON
                // null; the other optional strings in this class follow the same rule.
                query?.let { put("query", it) }
                "tags".putArray { tags.forEach { push(it) } }
                "order".putValue { if (order != null) { order.jsonify_MarketplaceAppOrder(this, __service.registry) } }
                "batchInfo".putValue { value { if (batchInfo != null) { batchInfo.jsonify_BatchInfo(this, __service.registry) } } }
            }.let { _payload -> __service.makeCallNotNull("MarketplaceApps", "getAppSummaryBatch", _payload, true) { json, registry -> json.parse_Batch_MarketplaceAppSummary(registry) } }
        }
    }

    override suspend fun getAppTotalCount(): Int {
        return __decorator.decorateApiCall {
            // The count is read straight from the response as an Int, with no registry lookup.
            jsonObjectNode { }.let { _payload -> __service.makeCallNotNull("MarketplaceApps", "getAppTotalCount", _payload, true) { json, _ -> json.asInt() } }
        }
    }

    override suspend fun getFeaturedApps(): List<MarketplaceAppSummary> {
        return __decorator.decorateApiCall {
            jsonObjectNode { }.let { _payload -> __service.makeCallNotNull("MarketplaceApps", "getFeaturedApps", _payload, true) { json, registry -> json.parse_List_MarketplaceAppSummary(registry) } }
        }
    }

    /**
     * The comment id and batch size are sent as plain integers.
     */
    override suspend fun getHighlightedCommentData(
        marketplaceAppId: String,
        highlightedCommentId: Int,
        batchSize: Int
    ): HighlightedCommentData {
        return __decorator.decorateApiCall {
            jsonObjectNode {
                put("marketplaceAppId", marketplaceAppId)
                put("highlightedCommentId", highlightedCommentId)
                put("batchSize", batchSize)
            }.let { _payload -> __service.makeCallNotNull("MarketplaceApps", "getHighlightedCommentData", _payload, true) { json, registry -> json.parse_HighlightedCommentData(registry) } }
        }
    }

    /**
     * When state is null, only the app id is sent.
     */
    override suspend fun getInstallData(marketplaceAppId: String, state: String?): AppPreset {
        return __decorator.decorateApiCall {
            jsonObjectNode {
                put("marketplaceAppId", marketplaceAppId)
                state?.let { put("state", it) }
            }.let { _payload -> __service.makeCallNotNull("MarketplaceApps", "getInstallData", _payload, true) { json, registry -> json.parse_AppPreset(registry) } }
        }
    }

    override suspend fun getReviewData(marketplaceAppId: String): MarketplaceAppReviewData {
        return __decorator.decorateApiCall {
            jsonObjectNode {
                put("marketplaceAppId", marketplaceAppId)
            }.let { _payload -> __service.makeCallNotNull("MarketplaceApps", "getReviewData", _payload, true) { json, registry -> json.parse_MarketplaceAppReviewData(registry) } }
        }
    }

    /**
     * Replies are looked up by the integer review id rather than by the marketplace app id.
     */
    override suspend fun getReviewReplies(reviewId: Int, batchInfo: BatchInfo): Batch<MarketplaceAppComment> {
        return __decorator.decorateApiCall {
            jsonObjectNode {
                put("reviewId", reviewId)
                "batchInfo".putValue { value { if (batchInfo != null) { batchInfo.jsonify_BatchInfo(this, __service.registry) } } }
            }.let { _payload -> __service.makeCallNotNull("MarketplaceApps", "getReviewReplies", _payload, true) { json, registry -> json.parse_Batch_MarketplaceAppComment(registry) } }
        }
    }

    /**
     * BatchInfo is non-null in the signature, so the null check inside the payload builder always
     * passes and "batchInfo" is always written.
     */
    override suspend fun getReviews(marketplaceAppId: String, batchInfo: BatchInfo): Batch<MarketplaceAppComment> {
        return __decorator.decorateApiCall {
            jsonObjectNode {
                put("marketplaceAppId", marketplaceAppId)
                "batchInfo".putValue { value { if (batchInfo != null) { batchInfo.jsonify_BatchInfo(this, __service.registry) } } }
            }.let { _payload -> __service.makeCallNotNull("MarketplaceApps", "getReviews", _payload, true) { json, registry -> json.parse_Batch_MarketplaceAppComment(registry) } }
        }
    }

    override suspend fun getTags(query: String?, batchInfo: BatchInfo): Batch<MarketplaceAppTag> {
        return __decorator.decorateApiCall {
            jsonObjectNode {
                query?.let { put("query", it) }
                "batchInfo".putValue { value { if (batchInfo != null) { batchInfo.jsonify_BatchInfo(this, __service.registry) } } }
            }.let { _payload -> __service.makeCallNotNull("MarketplaceApps", "getTags", _payload, true) { json, registry -> json.parse_Batch_MarketplaceAppTag(registry) } }
        }
    }

    /**
     * Name and state are both optional and are sent only when non-null, so a call with neither
     * carries just "marketplaceAppId". The result is a reference to the installed app, not the
     * full app.
     */
    override suspend fun installApp(marketplaceAppId: String, name: String?, state: String?): Ref<ES_App> {
        return __decorator.decorateApiCall {
            jsonObjectNode {
                put("marketplaceAppId", marketplaceAppId)
                name?.let { put("name", it) }
                state?.let { put("state", it) }
            }.let { _payload -> __service.makeCallNotNull("MarketplaceApps", "installApp", _payload, true) { json, registry -> json.parse_Ref_ES_App(registry) } }
        }
    }
}
