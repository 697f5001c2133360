package circlet.code.review

import circlet.client.api.ProjectKey
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.impl.codeReviewService
import circlet.code.chat.reviewTimelineJumperProviders
import circlet.m2.channel.AllChatMessagesContainers
import circlet.platform.client.onUi
import kotlin.test.Test
import kotlin.test.assertEquals
import runtime.reactive.awaitValue

/**
 * The review chat's jumpers, as the review's timeline builds them: drafts, unresolved discussions, and
 * all discussions once one is resolved.
 */
class ReviewTimelineJumpersTest : ReviewScreenTestBase() {
    @Test
    fun `the review chat jumps over its drafts and its unresolved discussions, and over all of them once one is resolved`() = onUi {
        val reviewVm = openReview(signIn())
        val reviews = reviewVm.client.api.codeReviewService()
        val review = ReviewIdentifier.Id(reviewVm.reviewRef.id)
        val anchor = CodeDiscussionAnchor(ProjectKey("ACME"), "app", "c2", "README.md", 2, null, null)
        val open = reviews.createDiscussion(anchor, text = "Why?", reviewId = review).id
        // pending = true makes this a draft, so it appears both under Drafts and among the
        // unresolved discussions.
        val draft = reviews.createDiscussion(anchor, text = "Later", pending = true, reviewId = review).id

        val messages = AllChatMessagesContainers(reviewVm.client).lookup(lifetime, null)
        val providers = reviewVm.reviewTimelineJumperProviders(reviewVm.client, me, reviewVm.reviewRef, reviewVm.projectRef, "review-chat", messages)
            .associate { it.provider.title to it.provider }
        assertEquals(listOf(draft), providers.getValue("Drafts").items.awaitValue(timeoutMillis = 15_000) { it != null })
        // The order of unresolved items is not checked: the test waits for two items and compares
        // them as a set.
        assertEquals(setOf(open, draft), providers.getValue("Unresolved discussions").items.awaitValue(timeoutMillis = 15_000) { it?.size == 2 }!!.toSet())
        val all = providers.getValue("All discussions")
        assertEquals(false, all.canBeSelected.value)

        // Resolving the published discussion must drop it from Unresolved and unlock All
        // discussions; the draft stays unresolved.
        reviews.resolveCodeDiscussion(open, true)
        assertEquals(listOf(draft), providers.getValue("Unresolved discussions").items.awaitValue(timeoutMillis = 15_000) { it?.size == 1 })
        // The predicate { it } waits until canBeSelected turns true.
        all.canBeSelected.awaitValue(timeoutMillis = 15_000) { it }
    }
}
