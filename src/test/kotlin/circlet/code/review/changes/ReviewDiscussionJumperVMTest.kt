/*
 * Builds ReviewDiscussionJumperVM over two open discussions, with /README.md listed before
 * /src/Main.kt. It writes its jump targets into the scrollTo property. While discussions are open,
 * the active provider is the unresolved one, and forward jumps go README, Main, then back to
 * README. Once both discussions are resolved, the active provider switches to
 * AllDiscussionsJumperProvider, which still counts both.
 */
package circlet.code.review.changes

import circlet.chats.ChannelsNavigator
import circlet.client.api.ProjectKey
import circlet.client.api.ReviewIdentifier
import circlet.code.FileListLocation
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
import kotlin.test.assertIs
import runtime.reactive.MutableProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.awaitValue
import runtime.reactive.mutableProperty

/**
 * ReviewDiscussionJumperVM takes the highest-ranked provider that
 * has discussions (none unread, no suggestion: the unresolved ones), jumps file by file, wrapping round, and moves to
 * the next provider when its own has nothing left.
 */
class ReviewDiscussionJumperVMTest : ReviewScreenTestBase() {
    @Test
    fun `the jumper walks the unresolved discussions in file order and then falls back to all discussions`() = onUi {
        val ws = signIn()
        val client = ws.client
        val reviewRef = openReview(ws).reviewRef
        suspend fun discuss(file: String): PropagatedCodeDiscussion {
            val anchor = CodeDiscussionAnchor(ProjectKey("ACME"), "app", "c2", file, 0, null, null)
            val ref = client.api.codeReviewService().createDiscussion(anchor, text = "Why?", reviewId = ReviewIdentifier.Id(reviewRef.id))
            ref.resolve()
            return PropagatedCodeDiscussion(anchor, null, ref)
        }
        val main = discuss("/src/Main.kt")
        val readme = discuss("/README.md")
        val discussions = ObservableMutableMap.create(listOf(main, readme).associateBy { it.discussion.id })
        // The jumper moves the view by writing locations into this property; it starts on README,
        // the first listed file.
        val scrollTo: MutableProperty<FileListLocation<String>> = mutableProperty(FileListLocation.File("/README.md"))
        // The navigator overrides nothing, so only the interface's own members are used.
        val navigator = object : ChannelsNavigator {}

        // The file list sets the jump order. The two lambdas return null and their receiver
        // unchanged.
        val jumper = ReviewDiscussionJumperVM(
            lifetime, ws, ws.featureFlags, reviewRef, scrollTo, discussions, listOf("/README.md", "/src/Main.kt"), { null }, { this }
        )
        // Providers resolve asynchronously, so the test waits for the unresolved one to become
        // active before jumping.
        jumper.activeProvider.awaitValue(timeoutMillis = 15_000) { it is UnresolvedDiscussionsJumperProvider<*> }
        jumper.jump(true, navigator)
        // The first forward jump lands on README's discussion as NthDiscussion with its id set and
        // index 0.
        assertEquals(FileListLocation.NthDiscussion("/README.md", setOf(readme.discussion.id), 0), scrollTo.value)
        jumper.jump(true, navigator)
        assertEquals("/src/Main.kt", scrollTo.value.change)
        jumper.jump(true, navigator)
        // The third forward jump wraps round from the last file back to the first.
        assertEquals("/README.md", scrollTo.value.change)

        // both resolved: nothing is open, the jumper goes over all discussions
        val me = ws.me.value.toRef(client.arena).asUserPrincipal
        toggleDiscussionResolution(client, readme.discussion, true, me)
        toggleDiscussionResolution(client, main.discussion, true, me)
        // Once no discussion is open, the active provider becomes the all-discussions one;
        // assertIs confirms the type that was awaited.
        assertIs<AllDiscussionsJumperProvider<*>>(jumper.activeProvider.awaitValue(timeoutMillis = 15_000) { it is AllDiscussionsJumperProvider<*> })
        // Resolved discussions stay in the all-discussions count, so it remains 2.
        assertEquals(2, jumper.activeProvider.value.count.value)
    }
}
