package circlet.code.review

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeDiscussionAnchor
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.CodeReviewState
import circlet.code.api.getAuthors
import circlet.code.api.impl.codeReviewService
import circlet.platform.client.onUi
import circlet.platform.client.resolve
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import runtime.reactive.awaitValue

/**
 * Job 4 of issue 7: the review screen's model (createReviewVM) built from a signed-in workspace against the team
 * server stand-in shows the review's state, its participants and its discussions.
 */
class ReviewVMImplTest : ReviewScreenTestBase() {
    @Test
    fun `the review screen shows the merge request's state, participants and discussions`() = onUi {
        val ws = signIn()
        val client = ws.client
        val project = ProjectIdentifier.Key("ACME")
        val vm = openReview(ws)
        val reviewRef = vm.reviewRef
        val mergeRequest = assertIs<MergeRequestVMImpl>(vm)

        // the review loads: its state and branches
        assertEquals(ReviewDisplayState.OPEN, vm.state.awaitValue { it == ReviewDisplayState.OPEN })
        assertEquals("feature", mergeRequest.branchPair.value.sourceBranch)
        assertEquals("Parse input", vm.reviewRef.resolve().title)
        // its issues, the review's extension record (none linked)
        assertEquals(emptyList(), assertNotNull(loaded(vm.issues)).issueIds)

        // participants: the one who opened it is its author
        val participants = assertNotNull(vm.participantsRef.awaitValue(timeoutMillis = 15_000) { it != null }).resolve()
        assertEquals(listOf(me to CodeReviewParticipantRole.Author), participants.getAuthors().map { it.user.id to it.role })

        // discussions: a new one counts as unresolved
        assertEquals(0, loaded(vm.discussionCounter).unresolved)
        client.api.codeReviewService().createDiscussion(
            CodeDiscussionAnchor(ProjectKey("ACME"), "app", "c2", "src/Main.kt", 1, null, null), text = "Why?",
            reviewId = ReviewIdentifier.Id(reviewRef.id)
        )
        loaded(vm.discussionCounter) { it.unresolved == 1 }

        // closing the review is shown
        client.api.codeReviewService().editReviewState(project, ReviewIdentifier.Id(reviewRef.id), CodeReviewState.Closed)
        vm.state.awaitValue(timeoutMillis = 15_000) { it == ReviewDisplayState.CLOSED }
    }
}
