/*
 * Decides whether the review list widget is shown and supplies its data. One load looks up the
 * current member's participant arena after fetching first batches of authored and reviewed
 * participations. Another load counts the member's reviews over the last three months. The derived
 * visibility combines both into true, false or undecided, and each settled value goes to
 * persistWidgetShown.
 */
package circlet.code.review.widget

import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.client.api.getIdentifier
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.MeCodeReviewParticipantArena
import circlet.code.api.ReviewListQuickFilter
import circlet.code.api.impl.codeReviewService
import circlet.code.review.codeReview
import circlet.platform.api.Ref
import circlet.platform.api.aNow
import circlet.platform.api.plusMonths
import circlet.platform.api.toDate
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableInitializedFluxSource
import circlet.platform.client.recordsLive
import circlet.platform.client.value
import circlet.code.api.MeCodeReviewParticipantRecord
import runtime.reactive.Property
import kotlinx.coroutines.awaitAll
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.async
import libraries.coroutines.extra.launch
import runtime.batch.BatchInfo
import runtime.persistence.Persistence
import runtime.reactive.derived
import runtime.reactive.filterNotNull
import runtime.reactive.flatMapLoading
import runtime.reactive.getOrNull
import runtime.reactive.load
import runtime.reactive.map
import runtime.reactive.toProperty
import runtime.ui

class ReviewListWidgetVMImpl(
    override val lifetime: Lifetime,
    val persistence: Persistence,
    val client: KCircletClient,
    private val meRef: Ref<TD_MemberProfile>,
    private val wasWidgetShown: Boolean?,
    val project: Ref<PR_Project>?,
) : ReviewListWidgetVM, Lifetimed {

    /**
     * The arena is found first but yielded only after both participation requests complete, so
     * meParticipantList also waits on them.
     */
    private val arena = load {
        val myUserId = meRef.id
        val arena = client.arena.lookupArena(MeCodeReviewParticipantArena.prefix + myUserId)
        // Both requests start at once on the ui dispatcher under this view model's lifetime, each
        // asking for five items from offset "0".
        val meReviewerList = lifetime.async(ui) {
            val codeReviewService = client.codeReview()
            codeReviewService.listMyReviewParticipations(CodeReviewParticipantRole.Reviewer, BatchInfo("0", 5))
        }
        val meAuthorList = lifetime.async(ui) {
            val codeReviewService = client.codeReview()
            codeReviewService.listMyReviewParticipations(CodeReviewParticipantRole.Author, BatchInfo("0", 5))
        }
        listOf(meReviewerList, meAuthorList).awaitAll()
        arena
    }

    /**
     * Only the authored and needs-my-review counts are requested, scoped to the project when one
     * is given; the property is null until a first value arrives.
     */
    override val quickFilterCounters: Property<Map<ReviewListQuickFilter, Int>?> =
        durableInitializedFluxSource(client) { lt ->
            client.api.codeReviewService().getReviewCountsLive(
                lt,
                project?.getIdentifier(),
                listOf(ReviewListQuickFilter.AUTHORED_BY_ME, ReviewListQuickFilter.NEEDS_MY_REVIEW)
            )
        }.toProperty(lifetime, null) { it.value().toMap() }

    override val meParticipantList = flatMapLoading(arena) { lt, arena -> arena.recordsLive<MeCodeReviewParticipantRecord>(lt.lifetime) }

    private val reviewCount = load {
        // The cut-off is three months before the current moment.
        val date = aNow.plusMonths(-3).toDate()
        client.codeReview().getMyReviewCounts(date)
    }

    // null while neither source has given a definite answer yet
    private val showWidgetActual = derived {
        val hasReviewsInArena = meParticipantList.live.getOrNull()?.isNotEmpty()
        val hasReviewsInGeneral = reviewCount.live.getOrNull()?.let { it > 0 }
        when {
            // Either positive source settles the answer even while the other is still loading.
            // False needs both loaded and negative, for example an empty list with a count of 0.
            hasReviewsInArena == true -> true
            hasReviewsInGeneral == true -> true
            hasReviewsInArena == false && hasReviewsInGeneral == false -> false
            else -> null
        }
    }
    init {
        // Handle each settled (non-null) visibility value
        showWidgetActual.filterNotNull()
            .forEach(lifetime) { lifetime.launch(ui) { persistWidgetShown(persistence, it) } }
    }

    /**
     * A wasWidgetShown of null counts as false, so only a settled true or an earlier shown widget
     * makes this true.
     */
    override val showWidget = derived { (showWidgetActual.live == true) || (wasWidgetShown == true) }
}
