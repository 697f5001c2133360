package circlet.code.review.reviewerSelector

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import runtime.reactive.Property

/**
 * The reviewer slots of one approval rule ([TApproval]: the rule's approval record); a slot holds a reviewer or null.
 */
interface ApprovalRuleVM<TApproval> {
    val slots: List<Property<Ref<TD_MemberProfile>?>>

    fun setSlot(index: Int, profile: Ref<TD_MemberProfile>)
}
