package circlet.code.review

import circlet.code.api.ReviewListQuickFilter
import runtime.reactive.Property

/**
 * How many reviews each quick filter finds; null until the server's first answer.
 */
interface ReviewListCounters {
    val reviewCounts: Property<Map<ReviewListQuickFilter, Int>?>
}
