/*
 * Creates two open discussions in the opened review, on /src/Main.kt and then /README.md. It wraps
 * them as PropagatedCodeDiscussion in an ObservableMutableMap keyed by discussion id and builds
 * AllDiscussionsJumperProvider over them with a file order that puts README first. Items must
 * follow that file order rather than creation order, and the count is 2. The provider cannot be
 * selected until the README discussion is resolved through toggleDiscussionResolution.
 */
package circlet.code.review.changes

import circlet.client.api.ProjectKey
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.api.impl.codeReviewService
import circlet.code.review.ReviewScreenTestBase
import circlet.code.review.discussions.toggleDiscussionResolution
import circlet.platform.client.onUi
import circlet.platform.client.resolve
import circlet.platform.client.toRef
import circlet.principals.asUserPrincipal
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import runtime.reactive.ObservableMutableMap
import runtime.reactive.awaitValue

/**
 * The jumper over all discussions walks a review's discussions in
 * the order of the changed files, and is offered once one of them is resolved.
 */
class AllDiscussionsJumperProviderTest : ReviewScreenTestBase() {
    @Test
    fun `the all-discussions jumper walks the discussions file by file and is offered once one is resolved`() = onUi {
        val ws = signIn()
        val client = ws.client
        val review = ReviewIdentifier.Id(openReview(ws).reviewRef.id)
        suspend fun discuss(file: String): PropagatedCodeDiscussion {
            val anchor = CodeDiscussionAnchor(ProjectKey("ACME"), "app", "c2", file, 0, null, null)
            val ref = client.api.codeReviewService().createDiscussion(anchor, text = "Why?", reviewId = review)
            ref.resolve()
            return PropagatedCodeDiscussion(anchor, null, ref)
        }
        val main = discuss("/src/Main.kt")
        val readme = discuss("/README.md")
        // The map is keyed by discussion id, so two discussions with the same id would collapse
        // into one entry.
        val discussions = ObservableMutableMap.create(listOf(main, readme).associateBy { it.discussion.id })

        // The list passed to SortedChanges sets the file order; its lambda returns its receiver
        // unchanged.
        val jumper = AllDiscussionsJumperProvider(lifetime, discussions, SortedChanges(listOf("/README.md", "/src/Main.kt")) { this }, ws.featureFlags)
        // main was created first, yet README comes first, because the items follow the
        // SortedChanges list.
        assertEquals(listOf("/README.md", "/src/Main.kt"), jumper.items.value.map { it.change })
        assertEquals(2, jumper.count.value)
        // while every discussion is open the unresolved jumpers walk the same list
        assertFalse(jumper.canBeSelected.value)

        // Resolution is toggled as the signed-in user, given as a user principal built from ws.me.
        toggleDiscussionResolution(client, readme.discussion, true, ws.me.value.toRef(client.arena).asUserPrincipal)
        jumper.canBeSelected.awaitValue(timeoutMillis = 15_000) { it }
    }
}
