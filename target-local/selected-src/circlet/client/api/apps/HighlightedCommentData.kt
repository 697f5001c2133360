package circlet.client.api.apps

/**
 * A review a link points at, with the first replies (up to getHighlightedCommentData's batchSize).
 */
data class HighlightedCommentData(val review: MarketplaceAppComment, val replies: List<MarketplaceAppComment>)
