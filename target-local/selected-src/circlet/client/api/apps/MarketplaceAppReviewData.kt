package circlet.client.api.apps

/**
 * A marketplace application's rating over its reviews, and the signed-in user's own review, if any.
 */
data class MarketplaceAppReviewData(val rating: Double?, val reviewCount: Int, val myReview: MarketplaceAppComment?)
