/*
 * Creates one pending discussion on /README.md and one published discussion on /src/Main.kt, then
 * builds two drafts jumpers over them. One is the review's PendingDiscussionsJumperProvider, over
 * the discussion map and the file order. The other is the chat's PendingMessageJumperProvider,
 * over the lookup of all message containers. Both must see only the draft. After
 * submitPendingMessages, both lists must empty and the chat's message count must drop to 0.
 */
package circlet.code.review.changes

import circlet.client.api.ProjectKey
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.impl.codeReviewService
import circlet.code.chat.PendingMessageJumperProvider
import circlet.code.review.ReviewScreenTestBase
import circlet.platform.client.onUi
import circlet.platform.client.resolve
import kotlin.test.Test
import kotlin.test.assertEquals
import runtime.reactive.ObservableMutableMap
import runtime.reactive.awaitValue

/**
 * The review's drafts jumper (PendingDiscussionsJumperProvider) walks the
 * review's pending discussions only, and the chat's (PendingMessageJumperProvider) their feed items; once the author
 * submits the drafts both are empty.
 */
class PendingDiscussionsJumperProviderTest : ReviewScreenTestBase() {
    @Test
    fun `the drafts jumpers walk the pending discussions until they are submitted`() = onUi {
        val ws = signIn()
        val client = ws.client
        val reviewRef = openReview(ws).reviewRef
        suspend fun discuss(file: String, pending: Boolean): PropagatedCodeDiscussion {
            val anchor = CodeDiscussionAnchor(ProjectKey("ACME"), "app", "c2", file, 0, null, null)
            val ref = client.api.codeReviewService().createDiscussion(anchor, text = "Why?", pending = pending, reviewId = ReviewIdentifier.Id(reviewRef.id))
            ref.resolve()
            return PropagatedCodeDiscussion(anchor, null, ref)
        }
        val draft = discuss("/README.md", pending = true)
        val published = discuss("/src/Main.kt", pending = false)
        val discussions = ObservableMutableMap.create(listOf(draft, published).associateBy { it.discussion.id })

        val drafts = PendingDiscussionsJumperProvider.create(
            lifetime, ws, reviewRef, discussions, SortedChanges(listOf("/README.md", "/src/Main.kt")) { this }, ws.featureFlags
        )
        val container = ws.chatVm.channels.allMessagesContainers.lookup(lifetime, null)
        // The chat jumper is bound to the review, the channel name review-feed, the current user's
        // id and the shared container lookup.
        val chatDrafts = PendingMessageJumperProvider(lifetime, client, reviewRef, "review-feed", me, container)

        // Drafts load asynchronously, so the test waits for the provider to become selectable
        // before reading its items.
        drafts.canBeSelected.awaitValue(timeoutMillis = 15_000) { it }
        // Each item carries a set of discussion ids; one item holding only the draft's id is
        // expected.
        assertEquals(listOf(setOf(draft.discussion.id)), drafts.items.value.map { it.discussionIds })
        // The chat jumper's items are the draft's id, so its feed item is named by the same id.
        assertEquals(listOf(draft.discussion.id), chatDrafts.items.awaitValue(timeoutMillis = 15_000) { it != null })
        assertEquals(1, chatDrafts.messageListProvider.totalMessages.value)

        // Submitting publishes the author's drafts, which must empty both jumpers; each is awaited
        // on its own.
        client.api.codeReviewService().submitPendingMessages(reviewRef.id)
        drafts.items.awaitValue(timeoutMillis = 15_000) { it.isEmpty() }
        chatDrafts.items.awaitValue(timeoutMillis = 15_000) { it == emptyList<String>() }
        assertEquals(0, chatDrafts.messageListProvider.totalMessages.value)
    }
}
