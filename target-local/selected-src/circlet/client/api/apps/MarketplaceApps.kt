package circlet.client.api.apps

import circlet.client.api.AppPreset
import circlet.platform.api.Api
import circlet.platform.api.Ref
import platform.common.ApiFlag
import platform.common.ApiFlags
import platform.common.SpaceOnPremiseVersions
import runtime.batch.Batch
import runtime.batch.BatchInfo

interface MarketplaceApps : Api {
    object Flags : ApiFlags("marketplaceApps") {
        object AppCompatibilityStatus : ApiFlag(1, Flags, SpaceOnPremiseVersions.v2023_2)
    }

    suspend fun getApp(marketplaceAppId: String): MarketplaceApp

    suspend fun getAppSummaryBatch(query: String?, tags: List<String>, order: MarketplaceAppOrder, batchInfo: BatchInfo): Batch<MarketplaceAppSummary>

    suspend fun getAppTotalCount(): Int

    suspend fun getFeaturedApps(): List<MarketplaceAppSummary>

    suspend fun getHighlightedCommentData(marketplaceAppId: String, highlightedCommentId: Int, batchSize: Int): HighlightedCommentData

    suspend fun getInstallData(marketplaceAppId: String, state: String?): AppPreset

    suspend fun getReviewData(marketplaceAppId: String): MarketplaceAppReviewData

    suspend fun getReviewReplies(reviewId: Int, batchInfo: BatchInfo): Batch<MarketplaceAppComment>

    suspend fun getReviews(marketplaceAppId: String, batchInfo: BatchInfo): Batch<MarketplaceAppComment>

    suspend fun getTags(query: String?, batchInfo: BatchInfo): Batch<MarketplaceAppTag>

    suspend fun installApp(marketplaceAppId: String, name: String?, state: String?): Ref<ES_App>
}
