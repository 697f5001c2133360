package circlet.code.review.edit

import circlet.client.api.TD_MemberProfile
import circlet.code.review.MergeRequestVMImpl
import circlet.code.review.ReviewScreenTestBase
import circlet.code.review.reviewerSelector.ApprovalRuleVM
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.platform.api.Ref
import circlet.platform.client.onUi
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertIs
import kotlin.test.assertNotNull
import runtime.reactive.awaitValue

/**
 * Job 8 of issue 7: the edit form of a merge request (CommonEditReviewFormVMImpl, through the smallest subclass: the
 * three ReviewerSelectorVM members it leaves to its screens) shows the title, its author, no optional reviewers and
 * the branches editor, and loads (review, quality gate of the target, reviewer slots, committers).
 */
class CommonEditReviewFormVMImplTest : ReviewScreenTestBase() {
    @Test
    fun `the edit form shows the merge request's title, author and branches`() = onUi {
        val reviewVm = assertIs<MergeRequestVMImpl>(openReview(signIn()))
        val participants = assertNotNull(reviewVm.participantsRef.awaitValue(timeoutMillis = 15_000) { it != null })

        val form = object : CommonEditReviewFormVMImpl(ctx, reviewVm.client, reviewVm, participants) {
            override fun getMatchingRuleModel(item: ParticipantSelectorItem): ApprovalRuleVM<*>? = null
            override suspend fun addReviewer(profile: Ref<TD_MemberProfile>) { optionalReviewers.value += profile }
            override suspend fun removeReviewer(profile: Ref<TD_MemberProfile>) { optionalReviewers.value -= profile }
        }

        loaded(form.isLoading)
        assertEquals("Parse input", form.title.value)
        assertEquals(listOf(me), form.authors.value.map { it.id })
        assertEquals(emptyList(), form.optionalReviewers.value)
        assertEquals("main", assertNotNull(form.mergeRequestBranchesVM).targetBranch.value?.head?.removePrefix("refs/heads/"))
        // no other open merge request from feature into main
        assertEquals(null, loaded(form.mergeRequestBranchesVM!!.existingMergeRequest))
    }
}
