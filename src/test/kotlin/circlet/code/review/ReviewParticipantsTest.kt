/*
 * Opens a merge request screen through ReviewScreenTestBase with one extra project member, Ann. It
 * then drives reviewer suggestions and the author's turn actions through that screen. The reviewer
 * list is assembled from the merge request model's own properties, with the suggestions passed in
 * as already loaded. Each step waits up to 15 seconds for the pushed state before asserting.
 */
package circlet.code.review

import circlet.client.api.impl.profiles
import circlet.code.api.CodeReviewParticipantRole
import circlet.platform.client.onUi
import circlet.platform.client.property
import circlet.platform.client.toRef
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import runtime.reactive.LoadingValue
import runtime.reactive.awaitValue
import runtime.reactive.loadingProperty

/**
 * The reviewer list (ReviewerListVMImpl) offers the project's member as the review's
 * reviewer and adds them; the review's participant controls (ReviewParticipantVMImpl) let the author hand the turn to
 * them and take it back.
 */
class ReviewParticipantsTest : ReviewScreenTestBase() {
    @Test
    fun `the suggested reviewer is added through the reviewer list, and the author hands the turn to them`() = onUi {
        val ws = signIn()
        val client = ws.client
        // Ann's profile is created before the review opens, so that she can be listed among the
        // project's members.
        val ann = assertNotNull(client.api.profiles().createProfile("ann", "Ann", "Lee")).id
        val vm = assertIs<MergeRequestVMImpl>(openReview(ws, members = listOf("ann")))
        // The participants and the author controls stay null until the review has loaded.
        val participants = assertNotNull(vm.participantsRef.awaitValue(timeoutMillis = 15_000) { it != null })
        val controls = assertNotNull(vm.reviewParticipantModel.awaitValue(timeoutMillis = 15_000) { it != null })
        // The reviewer list reuses the merge request model's lifetime, flags, review ref and
        // permission, and wraps the loaded participants and suggestions as properties.
        val reviewers = ReviewerListVMImpl(
            lifetime, vm, client, vm.featureFlags, vm.apiFlags, ws.me.value.toRef(client.arena), vm.reviewRef,
            participants.property(), loadingProperty(LoadingValue.Loaded(assertNotNull(loaded(vm.suggestedReviewers)))),
            vm.hasEditingPermission
        )

        // no reviewer yet: the one suggestion is the project's other member (the author is never suggested)
        assertEquals(CodeReviewParticipantRole.Author, controls.myRole.value)
        // Without a reviewer, the author has no actions to take.
        assertEquals(emptyList(), controls.myAuthorActions.value)
        assertEquals(listOf(ann), loaded(reviewers.suggestedReviewers) { it != null }!!.map { it.profile.id })

        // taken: she reviews, waiting while the author holds the turn, and nobody is suggested any more
        reviewers.applySuggestions()
        reviewers.participants.awaitValue(timeoutMillis = 15_000) { it.isNotEmpty() }
        assertEquals(listOf(ann to ReviewParticipantStatus.REVIEWER_WAITS_RESPONSE), reviewers.participants.value.map { it.profile.id to it.status })
        assertEquals(null, loaded(reviewers.suggestedReviewers) { it == null })

        // the author ends the turn: the reviewer works, the author may take the turn back
        assertEquals(listOf<AuthorAction>(AuthorAction.EndTurn), controls.myAuthorActions.awaitValue(timeoutMillis = 15_000) { it.isNotEmpty() })
        // EndTurn passes the turn to the reviewer, whose status moves to REVIEWER_IN_PROGRESS, and
        // the author's only action becomes ResumeWork.
        controls.executeAuthorAction(AuthorAction.EndTurn)
        reviewers.participants.awaitValue(timeoutMillis = 15_000) { list -> list.map { it.status } == listOf(ReviewParticipantStatus.REVIEWER_IN_PROGRESS) }
        controls.myAuthorActions.awaitValue(timeoutMillis = 15_000) { it == listOf(AuthorAction.ResumeWork) }
    }
}
