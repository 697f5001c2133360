/*
 * Holds one observable slot per entry of the initial reviewer list, so a rule needing three
 * approvals starts with three slots, empty where the entry is null.
 */
package circlet.code.review.reviewerSelector

import circlet.client.api.ProjectIdentifier
import circlet.client.api.TD_MemberProfile
import circlet.code.api.QualityGateApproval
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
 * The slots of a quality gate approval rule (one per required approval), filled with [reviewers] at first; the
 * project, its suggested reviewers and the review's authors are there for choosing who fills a slot.
 */
class ApprovalRuleVMImpl(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val approval: QualityGateApproval,
    val projectIdentifier: ProjectIdentifier,
    val suggestedReviewersAsync: LoadingProperty<SuggestedReviewers?>,
    val authors: Property<List<Ref<TD_MemberProfile>>>,
    reviewers: List<Ref<TD_MemberProfile>?>
) : ApprovalRuleVM<QualityGateApproval>, Lifetimed {
    /**
     * The slot count is fixed here; later calls only replace values and never add or remove slots.
     */
    override val slots: List<MutableProperty<Ref<TD_MemberProfile>?>> = reviewers.map { mutableProperty(it) }

    override fun setSlot(index: Int, profile: Ref<TD_MemberProfile>) {
        // An index outside 0 until the reviewer count throws IndexOutOfBoundsException; watchers
        // of that slot's property see the new profile.
        slots[index].value = profile
    }
}
