package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

/** How many reviews a quick filter of the review list finds. */
@ApiSerializable
data class ReviewListQuickFilterStats(val filter: ReviewListQuickFilter, val count: Int)
