/*
 * Extends the common edit form with an anonymous reviewer selector. Every member of the selector
 * forwards to the form through a getter, so it always reads the form's current properties. The
 * form's own matching, add and remove calls delegate back to that selector, so the picker and the
 * form share one matching rule.
 */
package circlet.code.review.edit

import circlet.client.api.TD_MemberProfile
import circlet.code.api.CodeReviewParticipants
import circlet.code.review.ReviewVM
import circlet.code.review.reviewerSelector.ApprovalRuleVM
import circlet.code.review.reviewerSelector.ApprovalRuleVMImpl
import circlet.code.review.reviewerSelector.CodeOwnerApprovalRuleVMImpl
import circlet.code.review.reviewerSelector.ParticipantSelectorItem
import circlet.code.review.reviewerSelector.ReviewersFormSelectorVM
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import runtime.reactive.LoadingProperty
import runtime.reactive.VMCtx
import runtime.reactive.loadingProperty

/**
 * The form that edits a review (its title, authors, branches and reviewers), with its reviewer selector: a chosen
 * reviewer goes to a free slot of an approval rule they satisfy, else among the optional reviewers.
 */
internal class EditReviewFormVMImpl(
    ctx: VMCtx,
    client: KCircletClient,
    reviewModel: ReviewVM<*>,
    participantsRef: Ref<CodeReviewParticipants>,
) : CommonEditReviewFormVMImpl(ctx, client, reviewModel, participantsRef) {
    /**
     * A named alias for the form, because inside the object expression below this means the
     * object, not the form.
     */
    private val form = this

    val reviewersSelector: ReviewersFormSelectorVM = object : ReviewersFormSelectorVM {
        override val projectIdentifier get() = form.projectIdentifier
        override val staticApprovalRules get() = form.staticApprovalRules
        override val codeOwnerApprovalRules get() = form.codeOwnerApprovalRules
        override val protectedBranchModel get() = form.protectedBranchModel
        override val commitStatusModel get() = form.commitStatusModel
        override val jobExecutionsModel get() = form.jobExecutionsModel
        override val qualityGateSettings get() = form.qualityGateSettings
        override val optionalReviewers get() = form.optionalReviewers
        // Adapts the form's list-typed isLoading to the Any-typed loading property that the
        // selector expects.
        override fun isLoading(): LoadingProperty<Any> = form.loadingProperty(form.isLoading)

        // Returns the first rule, in allApprovalRules order, that the person satisfies and that
        // still has a free slot, or null if none fits. A plain rule matches when its full set of
        // approvers is one of the item's approving rules. A code-owner rule matches when any of
        // its patterns is among the item's patterns; null patterns count as none. Any other kind
        // of rule never matches.
        override fun getMatchingRuleModel(item: ParticipantSelectorItem): ApprovalRuleVM<*>? = form.allApprovalRules.value.firstOrNull { rule ->
            val satisfied = when (rule) {
                is ApprovalRuleVMImpl -> rule.approval.approvedBy.toSet() in item.approvingRules
                is CodeOwnerApprovalRuleVMImpl -> rule.approval.patterns.any { it in item.matchingCodeOwnerPatterns.orEmpty() }
                else -> false
            }
            // A slot with a null value is free. A satisfied rule whose slots are all filled is
            // skipped, so a later matching rule can take the person.
            satisfied && rule.slots.any { it.value == null }
        }
    }

    override fun getMatchingRuleModel(item: ParticipantSelectorItem): ApprovalRuleVM<*>? = reviewersSelector.getMatchingRuleModel(item)

    /**
     * Adding and removing go through the selector, so both use the same path as the picker.
     */
    override suspend fun addReviewer(profile: Ref<TD_MemberProfile>) = reviewersSelector.addReviewer(profile)

    override suspend fun removeReviewer(profile: Ref<TD_MemberProfile>) = reviewersSelector.removeReviewer(profile)
}
