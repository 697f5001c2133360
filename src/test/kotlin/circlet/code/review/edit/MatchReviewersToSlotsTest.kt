/*
 * Tests matchReviewersToSlots, which takes quality gate approvals, code owner approvals, the
 * reviewers and each profile's approval rules, and returns one MatchedReviewer per placement.
 * Reviewers left without a slot come first, in input order, with a null slot. Code owner slots
 * follow, then quality gate slots.
 */
package circlet.code.review.edit

import circlet.client.api.TD_MemberProfile
import circlet.code.api.ApprovalRule
import circlet.code.api.CodeReviewParticipant
import circlet.code.api.CodeReviewParticipantCodeOwnerSlot
import circlet.code.api.CodeReviewParticipantQualityGateSlot
import circlet.code.api.CodeReviewParticipantRole
import circlet.code.api.GroupedQualityGateCodeOwnersApproval
import circlet.code.api.QualityGateApproval
import circlet.code.api.QualityGateCodeOwner
import circlet.platform.api.Ref
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith

class MatchReviewersToSlotsTest {
    private fun profile(id: String) = Ref<TD_MemberProfile>(id, "people", null)
    private fun reviewer(id: String) =
        CodeReviewParticipant(profile(id), CodeReviewParticipantRole.Reviewer, null, null, null, null, null, null, null, null)

    private val ann = reviewer("ann")
    private val bob = reviewer("bob")
    private val cid = reviewer("cid")
    private val leads = QualityGateApproval(2, listOf("@leads"), null)
    /**
     * A code owner rule on two path patterns, with bob as its owner.
     */
    private val owners = GroupedQualityGateCodeOwnersApproval(listOf("/api/**", "/web/**"), listOf(QualityGateCodeOwner.User(profile("bob"), null, false)), null)

    @Test
    fun `reviewers fill the quality gate and code owner slots their rules match, the rest stay optional`() {
        // ann's rule names @leads, matching the quality gate; bob's rule names bob, matching the
        // code owner rule.
        val matched = matchReviewersToSlots(listOf(leads), listOf(owners), listOf(ann, bob, cid),
            mapOf(profile("ann") to listOf(ApprovalRule(listOf("@leads"))), profile("bob") to listOf(ApprovalRule(listOf("bob")))))
        assertEquals(listOf(
            MatchedReviewer(cid, null),
            MatchedReviewer(bob, CodeReviewParticipantCodeOwnerSlot(listOf("bob"), "/api/**")),
            MatchedReviewer(ann, CodeReviewParticipantQualityGateSlot(listOf("@leads"), 0))
        ), matched)
    }

    @Test
    fun `a rule takes no more reviewers than it needs approvals, and one reviewer may fill several slots`() {
        val both = listOf(ApprovalRule(listOf("@leads")), ApprovalRule(listOf("bob")))
        // With one approval needed, each rule takes only the first matching reviewer, ann, who
        // then fills both slots, while bob and cid stay optional.
        val matched = matchReviewersToSlots(listOf(leads.copy(minApprovals = 1)), listOf(owners), listOf(ann, bob, cid),
            mapOf(profile("ann") to both, profile("bob") to both, profile("cid") to both))
        assertEquals(listOf(
            MatchedReviewer(bob, null),
            MatchedReviewer(cid, null),
            MatchedReviewer(ann, CodeReviewParticipantCodeOwnerSlot(listOf("bob"), "/api/**")),
            MatchedReviewer(ann, CodeReviewParticipantQualityGateSlot(listOf("@leads"), 0))
        ), matched)
        // no rules known: everyone is optional
        assertEquals(listOf(ann, bob).map { MatchedReviewer(it, null) }, matchReviewersToSlots(listOf(leads), listOf(owners), listOf(ann, bob), emptyMap()))
    }

    @Test
    fun `a negative number of approvals is an error`() {
        // The minimum is rejected even with no code owner rules and a reviewer matching the gate.
        assertFailsWith<IllegalArgumentException> {
            matchReviewersToSlots(listOf(leads.copy(minApprovals = -1)), emptyList(), listOf(ann), mapOf(profile("ann") to listOf(ApprovalRule(listOf("@leads")))))
        }
    }
}
