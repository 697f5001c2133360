package circlet.client.api.apps

import circlet.platform.api.KotlinXDateTime

/**
 * One comment on a marketplace app. The author fields are nullable, and vendor replies are flagged
 * by isVendor.
 */
data class MarketplaceAppComment(
    val id: Int,
    val pluginId: Int,
    val createdAt: KotlinXDateTime,
    val comment: String,
    val rating: Int,
    val repliesCount: Int,
    val authorName: String?,
    val authorUrlPath: String?,
    val isVendor: Boolean,
    val positiveVotes: Int,
    val negativeVotes: Int
)
