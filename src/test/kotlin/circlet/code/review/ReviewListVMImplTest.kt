/*
 * Drives ReviewListVMImpl against a TeamServer whose CodeReviewStub holds repository app with
 * branches main, a, b and c. withClient registers code review and the people arena on a new client
 * and waits for the connection. It then opens merge requests Review a, Review b and Review c from
 * those branches into main and runs the test body. The merge request creation and the body share a
 * 20 second limit. The first test pages the list two at a time and follows the live counts; the
 * second checks how the active quick filter tracks the filters.
 */
package circlet.code.review

import circlet.client.api.PeopleArena
import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.code.api.CodeReviewState
import circlet.code.api.ReviewListQuickFilter
import circlet.client.api.ReviewIdentifier
import circlet.code.api.impl.codeReviewService
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import circlet.platform.client.resolve
import example.createClient
import example.registerCodeReview
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.LoadingValue.Loaded
import runtime.reactive.awaitLoaded
import runtime.reactive.awaitValue
import runtime.reactive.property
import runtime.ui
import teamserver.CodeReviewStub
import teamserver.ProfilesStub
import teamserver.TeamServer

class ReviewListVMImplTest {
    private val server = TeamServer(0, "token").start()
    private val lifetime = LifetimeSource()
    private val project = ProjectIdentifier.Key("ACME")

    init {
        val me = ProfilesStub(server).register().me["id"].asText()
        CodeReviewStub(server, me).also { it.register() }.addRepository("ACME", "app", mapOf("main" to "c1", "a" to "c2", "b" to "c3", "c" to "c4"))
    }

    @AfterTest
    fun stop() {
        lifetime.terminate()
        server.stop()
    }

    private fun withClient(body: suspend (KCircletClient) -> Unit) = runBlocking(ui) {
        val client: KCircletClient = createClient(lifetime, server.url, "token")
        registerCodeReview(client)
        // the authors' profiles (people) the reviews name
        client.registry.arenasRegistry.registerArena(PeopleArena, TD_MemberProfile::class)
        withTimeout(15_000) { client.connectionStatus.awaitValue { it is ConnectionStatus.Connected } }
        withTimeout(20_000) {
            listOf("a", "b", "c").forEach { client.api.codeReviewService().createMergeRequest(project, "app", it, "main", "Review $it") }
            body(client)
        }
    }

    @Test
    fun `the review list pages through the open reviews and counts them live`() = withClient { client ->
        val vm = ReviewListVMImpl(lifetime, null, client = client, meLive = property(null), batchSize = 2)
        val reviews = vm.reviews.awaitLoaded(timeoutMills = 15_000)
        // Each more() fetches one page; the first brings Review a and Review b.
        reviews.more()
        assertEquals(listOf("Review a", "Review b"), reviews.elements.value.map { it.review.resolve().title })
        assertEquals(true, reviews.hasMore.value)
        // The second page holds the remaining review, and total reports all 3.
        reviews.more()
        assertEquals(listOf("Review a", "Review b", "Review c"), reviews.elements.value.map { it.review.resolve().title })
        assertEquals(3, reviews.total.value)
        // the list ends at the first empty page
        reviews.more()
        assertEquals(3, reviews.elements.value.size)
        assertEquals(false, reviews.hasMore.value)
        assertEquals(true, vm.hasReviews.awaitLoaded(timeoutMills = 15_000))

        // The counts start as null and are awaited until they are loaded.
        val counts = vm.reviewCounts.awaitValue(timeoutMillis = 15_000) { it != null }
        // All three reviews were opened by me, so each is authored by me and needs my attention,
        // while none awaits my review.
        assertEquals(mapOf(ReviewListQuickFilter.OPEN to 3, ReviewListQuickFilter.AUTHORED_BY_ME to 3,
            ReviewListQuickFilter.NEEDS_MY_ATTENTION to 3, ReviewListQuickFilter.NEEDS_MY_REVIEW to 0), counts)
        // closing a review is pushed to the counters
        client.api.codeReviewService().editReviewState(project, ReviewIdentifier.Number(2), CodeReviewState.Closed)
        // Review number 2 is closed. OPEN drops to 2, and AUTHORED_BY_ME drops to 2 as well.
        assertEquals(2, vm.reviewCounts.awaitValue(timeoutMillis = 15_000) { it?.get(ReviewListQuickFilter.OPEN) == 2 }!![ReviewListQuickFilter.AUTHORED_BY_ME])
    }

    @Test
    fun `the active quick filter is the one whose filters equal the list's`() = withClient { client ->
        val changed = mutableListOf<ReviewListFilters>()
        // onFiltersChanged records each new filters value, so the test can see what the model
        // reports.
        val vm = ReviewListVMImpl(lifetime, null, client = client, meLive = property(null), onFiltersChanged = { changed += it })
        // The starting filters equal those of the OPEN quick filter.
        assertEquals(ReviewListQuickFilter.OPEN, vm.activeQuickFilter.value)
        val first = vm.reviews.awaitLoaded(timeoutMills = 15_000)
        // A text filter makes the filters match no quick filter, so the active one becomes null.
        vm.filters.value = vm.filters.value.copy(text = "b")
        assertNull(vm.activeQuickFilter.value)
        assertEquals(listOf("b"), changed.map { it.text })
        // the list is loaded again for the new filters
        val reviews = (vm.reviews.awaitValue(timeoutMillis = 15_000) { it is Loaded && it.value !== first } as Loaded).value
        reviews.more()
        // Only Review b matches the text b.
        assertEquals(listOf("Review b"), reviews.elements.value.map { it.review.resolve().title })
    }
}
