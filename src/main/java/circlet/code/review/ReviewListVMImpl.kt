/*
 * Backs a code review list: a view model keeps the user's filters and sort order as reactive
 * properties and loads a paged review list that is rebuilt whenever either of them changes. Filter
 * changes are also passed to an optional callback. The filters are compared with the predefined
 * quick filters to find which one, if any, is active. Two top-level helpers turn live server
 * streams of per-quick-filter counts and stats into properties that stay null until the first
 * value arrives.
 */
package circlet.code.review

import circlet.client.api.PR_Project
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectReposRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.identifier
import circlet.code.api.CodeReviewListItem
import circlet.code.api.CodeReviewStateFilter
import circlet.code.api.ReviewListQuickFilter
import circlet.code.api.ReviewSorting
import circlet.code.api.ReviewType
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import circlet.platform.client.XPagedListOnFlux
import circlet.platform.client.resolve
import circlet.platform.client.xPagedListOnFlux
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.batch.BatchInfo
import runtime.markAsLazy
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.derived
import runtime.reactive.load
import runtime.reactive.mutableProperty
import circlet.client.api.ProjectIdentifier
import circlet.code.api.ReviewListQuickFilterStats
import circlet.platform.client.durableInitializedFluxSource
import circlet.platform.client.value
import runtime.reactive.map
import runtime.reactive.toProperty

/**
 * A fixed project or review type given here takes precedence over the one chosen in the filters
 * when reviews are queried, while participant is always passed unchanged.
 */
class ReviewListVMImpl(
    override val lifetime: Lifetime,
    val project: PR_Project?,
    val repositories: Ref<ProjectReposRecord>? = null,
    val type: ReviewType? = null,
    initialFilters: ReviewListFilters? = null,
    internal val client: KCircletClient,
    private val meLive: Property<TD_MemberProfile?>,
    private val onFiltersChanged: ((ReviewListFilters) -> Unit)? = null,
    internal val participant: ProfileIdentifier? = null,
    batchSize: Int = 50,
) : Lifetimed, ReviewListCounters {

    val filters = mutableProperty(
        initialFilters ?: ReviewListFilters(state = CodeReviewStateFilter.Opened)
    ).apply {
        // Each change to the filters is forwarded to the optional callback for as long as this
        // model's lifetime lasts.
        changes.forEach(lifetime) { onFiltersChanged?.invoke(it) }
    }

    /**
     * Recomputed from the live filters. It is null when they equal no quick filter's predefined
     * set, so setting any field beyond a quick filter's values clears the selection.
     */
    val activeQuickFilter: Property<ReviewListQuickFilter?> = derived {
        filters.live.getQuickFilter()
    }

    val sorting: MutableProperty<ReviewSorting> = mutableProperty(ReviewSorting.CreatedAtDesc)

    /**
     * Counts are requested only for these four quick filters, using the fixed project's
     * identifier, or a null identifier when no project is given.
     */
    override val reviewCounts =
        reviewCounts(
            client,
            project?.identifier,
            listOf(
                ReviewListQuickFilter.OPEN,
                ReviewListQuickFilter.AUTHORED_BY_ME,
                ReviewListQuickFilter.NEEDS_MY_ATTENTION,
                ReviewListQuickFilter.NEEDS_MY_REVIEW
            )
        )

    // The quick filter whose predefined filters equal these ones, if any
    private fun ReviewListFilters.getQuickFilter() =
        ReviewListQuickFilter.values().find { this == it.toFilters(meLive.value) }

    /**
     * Fetches a batch of size one just to learn whether any review exists, ignoring the current
     * filters and sorting.
     */
    val hasReviews = load {
        client.codeReview().listReviewsV2(BatchInfo("", 1), project?.identifier).data.isNotEmpty()
    }

    /**
     * Built on first access only, so no list request is sent until the reviews are actually read.
     */
    val reviews: LoadingProperty<XPagedListOnFlux<CodeReviewListItem>> by lazy {
        markAsLazy {
            load(filters, sorting) { lt, currentFilters, currentSorting ->
                // Each change of filters or sorting loads the list again; every batch fetched by one
                // paged list uses the query it was loaded with.
                lt.xPagedListOnFlux(client, batchSize) { batch: BatchInfo ->
                    client.codeReview().listReviewsV2(
                        batch,
                        (project ?: currentFilters.project?.resolve())?.identifier,
                        state = currentFilters.state,
                        text = currentFilters.text,
                        author = currentFilters.author?.identifier,
                        from = currentFilters.createdFrom, to = currentFilters.createdTo,
                        sort = currentSorting, reviewer = currentFilters.reviewer?.identifier,
                        type = type ?: currentFilters.type,
                        repository = currentFilters.repository, participant = participant,
                        deployment = currentFilters.deployment
                    )
                }
            }
        }
    }
}

// Live review counts per quick filter, kept alive across reconnects for this lifetime
fun Lifetimed.reviewCounts(client: KCircletClient, project: ProjectIdentifier?, filters: List<ReviewListQuickFilter>): Property<Map<ReviewListQuickFilter, Int>?> {
    // The live source is opened through the client with its own lifetime. Each emitted value is
    // turned into a map keyed by quick filter, and the property holds null until the first one
    // arrives.
    return durableInitializedFluxSource(client) { lt ->
        client.codeReview().getReviewCountsLive(lt, project, filters)
    }.map { it.value().toMap() }.toProperty(lifetime, null)
}

/**
 * Works like reviewCounts, but keeps the stats as a list of per-quick-filter entries instead of
 * building a map.
 */
fun Lifetimed.reviewStats(client: KCircletClient, project: ProjectIdentifier?, filters: List<ReviewListQuickFilter>): Property<List<ReviewListQuickFilterStats>?> {
    return durableInitializedFluxSource(client) { lt ->
        client.codeReview().getReviewStatsLive(lt, project, filters)
    }.map { it.value() }.toProperty(lifetime, null)
}
