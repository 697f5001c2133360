/*
 * Models a code owner group's approval as a single observable slot, since one approver of the
 * group suffices; it starts with the given reviewer, or empty when that is null.
 */
package circlet.code.review.reviewerSelector

import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.code.api.GroupedQualityGateCodeOwnersApproval
import circlet.code.api.SuggestedReviewers
import circlet.platform.api.Ref
import circlet.platform.client.KCircletClient
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingProperty
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.mutableProperty

/**
 * The one slot of a group of code owner patterns (one of its owners approves), filled with [reviewer] at first; the
 * project, its suggested reviewers and the review's authors are there for choosing who fills it.
 */
class CodeOwnerApprovalRuleVMImpl(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val approval: GroupedQualityGateCodeOwnersApproval,
    val projectIdentifier: ProjectIdentifier,
    val suggestedReviewersAsync: LoadingProperty<SuggestedReviewers?>,
    val authors: Property<List<Ref<TD_MemberProfile>>>,
    reviewer: Ref<TD_MemberProfile>?
) : ApprovalRuleVM<GroupedQualityGateCodeOwnersApproval>, Lifetimed {
    /**
     * Always exactly one slot, whatever the number of owners in the group.
     */
    override val slots: List<MutableProperty<Ref<TD_MemberProfile>?>> = listOf(mutableProperty(reviewer))

    override fun setSlot(index: Int, profile: Ref<TD_MemberProfile>) {
        // Only index 0 exists, so any other index throws IndexOutOfBoundsException; the new
        // profile replaces whoever held the slot.
        slots[index].value = profile
    }
}
