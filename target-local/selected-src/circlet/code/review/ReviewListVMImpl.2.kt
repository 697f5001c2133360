package circlet.code.review

import circlet.client.api.ProjectIdentifier
import circlet.code.api.ReviewListQuickFilter
import circlet.code.api.ReviewListQuickFilterStats
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableInitializedFluxSource
import circlet.platform.client.value
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.map
import runtime.reactive.toProperty

// Live review counts per quick filter, kept alive across reconnects for this lifetime
fun Lifetimed.reviewCounts(client: KCircletClient, project: ProjectIdentifier?, filters: List<ReviewListQuickFilter>): Property<Map<ReviewListQuickFilter, Int>?> {
    // The flux is rebuilt with a fresh lifetime on each reconnect; the property starts as null
    // until the first map arrives.
    return durableInitializedFluxSource(client) { lt ->
        client.codeReview().getReviewCountsLive(lt, project, filters)
    }.map { it.value().toMap() }.toProperty(lifetime, null)
}

/**
 * Same durable flux pattern as reviewCounts, but the stats list is passed through as-is rather
 * than converted to a map.
 */
fun Lifetimed.reviewStats(client: KCircletClient, project: ProjectIdentifier?, filters: List<ReviewListQuickFilter>): Property<List<ReviewListQuickFilterStats>?> {
    return durableInitializedFluxSource(client) { lt ->
        client.codeReview().getReviewStatsLive(lt, project, filters)
    }.map { it.value() }.toProperty(lifetime, null)
}
