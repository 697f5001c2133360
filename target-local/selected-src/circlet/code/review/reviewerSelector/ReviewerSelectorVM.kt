package circlet.code.review.reviewerSelector

import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import runtime.reactive.Property

/**
 * Chooses the reviewers of a review: the slots of the quality gate's approval rules and of the code owners' rules
 * (null until known), and the reviewers added beside them.
 */
interface ReviewerSelectorVM {
    val projectIdentifier: Property<ProjectIdentifier>
    val staticApprovalRules: Property<List<ApprovalRuleVM<*>>?>
    val codeOwnerApprovalRules: Property<List<ApprovalRuleVM<*>>?>

    suspend fun addReviewer(profile: Ref<TD_MemberProfile>)
    suspend fun removeReviewer(profile: Ref<TD_MemberProfile>)

    /**
     * The rule whose slot [item] would fill, or null.
     */
    fun getMatchingRuleModel(item: ParticipantSelectorItem): ApprovalRuleVM<*>?
}
