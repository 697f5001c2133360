package circlet.code.review.edit

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.code.api.ApprovalRule
import circlet.code.api.CodeReviewParticipant
import circlet.code.api.CodeReviewParticipantCodeOwnerSlot
import circlet.code.api.CodeReviewParticipantQualityGateSlot
import circlet.code.api.CodeReviewParticipantSlotBase
import circlet.code.api.CodeReviewRecord
import circlet.code.api.GroupedQualityGateCodeOwnersApproval
import circlet.code.api.MergeRequestRecord
import circlet.code.api.PossibleReviewer
import circlet.code.api.QualityGateApproval
import circlet.code.api.approvalRule
import circlet.code.api.branchPair
import circlet.code.api.identifier
import circlet.code.api.sourceBranchHead
import circlet.code.api.targetBranchHead
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.code.review.reviewerSelector.ReviewerSelectorVM
import circlet.code.review.reviewerSelector.approvalRule
import circlet.platform.api.Ref
import circlet.platform.client.ConnectionStatusSource
import circlet.platform.client.resolve
import circlet.platform.client.xFilteredListStateOnFluxBatch

import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.batch.map
import runtime.matchers.PatternMatcher
import runtime.x.XFilteredListState
import runtime.x.transform

private val log: KLogger = KLoggers.logger()

/**
 * Assigns reviewers to code owner and quality gate slots by their approval rules.
 * Reviewers without a slot come first, followed by the ones bound to a slot.
 */
fun matchReviewersToSlots(
    requiredApprovals: List<QualityGateApproval>,
    codeOwnerApprovals: List<GroupedQualityGateCodeOwnersApproval>,
    reviewers: List<CodeReviewParticipant>,
    rulesByReviewer: Map<Ref<TD_MemberProfile>, List<ApprovalRule>>
): List<MatchedReviewer> {
    val codeOwnerSlots = codeOwnerApprovals.mapNotNull { codeOwnerApproval ->
        val approvalRule = codeOwnerApproval.approvalRule
        // Each code owner group gets only the first reviewer whose rules contain its rule, and
        // mapNotNull drops groups with no such reviewer.
        reviewers.firstOrNull { rulesByReviewer[it.user]?.contains(approvalRule) == true }?.let {
            CodeReviewParticipantCodeOwnerSlot(codeOwnerApproval.approvalRule.approvedBy, codeOwnerApproval.patterns.first()) to it
        }
    }
    // Indexes are given before take, so slots are numbered 0 to minApprovals - 1. For example, 3
    // matching reviewers with minApprovals 2 give slots 0 and 1, and the third stays optional.
    // Fewer matches give fewer slots. A negative minApprovals makes take throw.
    val slots = requiredApprovals.flatMap { approval ->
        reviewers
            .filter { rulesByReviewer[it.user]?.contains(approval.approvalRule) == true }
            .mapIndexed { index, reviewer ->
                CodeReviewParticipantQualityGateSlot(approval.approvedBy, index) to reviewer
            }
            .take(approval.minApprovals)
    }
    // One reviewer can match several rules, so the same participant may hold more than one slot
    // and appear once per slot in the result.
    val allSlots: List<Pair<CodeReviewParticipantSlotBase, CodeReviewParticipant>> = codeOwnerSlots + slots
    // Any reviewer holding at least one slot is left out of the optional list.
    val requiredReviewers = allSlots.map { it.second }.toSet()
    val optionalReviewers = reviewers.filter { it !in requiredReviewers }
    return optionalReviewers.map { MatchedReviewer(it, null) } +
        allSlots.map { (slot, participant) -> MatchedReviewer(participant, slot) }
}

internal fun ReviewerSelectorVM.getOptionalReviewersDropdownListState(
    client: ConnectionStatusSource,
    reviewRef: Ref<CodeReviewRecord>,
    lifetime: Lifetime,
    possibleReviewersForMergeRequestFn: suspend (
        ProjectIdentifier,
        String,
        String,
        BatchInfo,
        String,
        String,
        ReviewIdentifier
    ) -> Batch<PossibleReviewer>,
    possibleReviewersFn: suspend (BatchInfo, ProjectIdentifier, String, Boolean) -> Batch<Ref<TD_MemberProfile>>,
    absenceProvider: suspend (List<ParticipantSelectorItem>) -> List<ParticipantSelectorItem>
): XFilteredListState<ParticipantSelectorItem> {
    val rawList = xFilteredListStateOnFluxBatch(
        lifetime,
        client,
        batchOperations = { it.profile.id }
    ) { matcher, batchInfo ->
        val review = reviewRef.resolve()
        // Merge requests query with their repository, branch heads and identifier. Other reviews
        // fall back to a plain member search whose results carry no approval rules.
        if (review is MergeRequestRecord) {
            possibleReviewersForMergeRequestFn(
                projectIdentifier.value,
                review.branchPair.repository,
                review.branchPair.targetBranchHead,
                batchInfo,
                matcher.text,
                review.branchPair.sourceBranchHead,
                review.identifier
            )
        } else {
            possibleReviewersFn(batchInfo, projectIdentifier.value, matcher.text, true)
                .map { PossibleReviewer(it, emptyList(), null) }
        }
    }
    return rawList.transform { items, matcher ->
        toReviewerSelectorItems(items, matcher, true, absenceProvider)
    }
}
