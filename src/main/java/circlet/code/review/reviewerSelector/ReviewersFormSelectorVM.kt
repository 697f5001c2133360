/*
 * Keeps a form's reviewer choices: approval-rule slots plus a mutable list of optional reviewers,
 * alongside branch restriction, commit status, job and quality gate models. Adding and removing
 * reviewers touch only the optional list, and getReviewerParams merges everything into request
 * parameters.
 */
package circlet.code.review.reviewerSelector

import circlet.automation.JobExecutionListVM
import circlet.client.api.TD_MemberProfile
import circlet.code.api.MergeRequestQualityGateSettings
import circlet.code.api.ReviewerParam
import circlet.code.review.CommitStatusVM
import circlet.code.review.RestrictionItemResolver
import circlet.platform.api.Ref
import libraries.collections.replaceAt
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property

interface ReviewersFormSelectorVM : ReviewerSelectorVM {

    val protectedBranchModel: Property<RestrictionItemResolver?>

    val commitStatusModel: Property<CommitStatusVM?>

    val jobExecutionsModel: Property<JobExecutionListVM?>

    val qualityGateSettings: Property<MergeRequestQualityGateSettings?>

    fun isLoading(): LoadingProperty<Any>

    val optionalReviewers: MutableProperty<List<Ref<TD_MemberProfile>>>

    @Suppress("UNCHECKED_CAST")
    fun getReviewerParams(): List<ReviewerParam> {
        // Static-rule slots and optional reviewers yield false, and each code-owner rule yields
        // only its first slot with true. Empty slots are skipped, and a null rule list counts as
        // empty.
        return ((staticApprovalRules.value as List<ApprovalRuleVM<*>>?)?.flatMap { approvalRuleVM ->
            approvalRuleVM.slots.mapNotNull { it.value?.let { ReviewerParam(it.id, false) } }
        } ?: emptyList()) +
            ((codeOwnerApprovalRules.value as List<ApprovalRuleVM<*>>?)
                ?.mapNotNull { it.slots[0].value?.let { ReviewerParam(it.id, true) } }
                ?: emptyList()) +
            optionalReviewers.value.map { ReviewerParam(it.id, false) }
    }

    override suspend fun addReviewer(profile: Ref<TD_MemberProfile>) {
        // Appends without checking, so the same profile can be listed twice.
        optionalReviewers.value = optionalReviewers.value.plus(profile)
    }

    override suspend fun removeReviewer(profile: Ref<TD_MemberProfile>) {
        // Matches by id, so every entry with that id is dropped.
        optionalReviewers.value = optionalReviewers.value.filterNot { it.id == profile.id }
    }

    // A reviewer matching an approval rule goes into the rule's first empty slot;
    // otherwise the old one is replaced in place among the optional reviewers.
    suspend fun replaceOptionalReviewer(old: Ref<TD_MemberProfile>, item: ParticipantSelectorItem) {
        val ruleModel = getMatchingRuleModel(item)
        if (ruleModel != null) {
            // The old reviewer leaves the optional list before the matching rule takes the new
            // profile.
            removeReviewer(old)
            // Is -1 when every slot is already filled.
            val index = ruleModel.slots.indexOfFirst { it.value == null }
            ruleModel.setSlot(index, item.profile)
        } else optionalReviewers.value = optionalReviewers.value.replaceAt(
            optionalReviewers.value.indexOf(old),
            item.profile
        )
    }
}
