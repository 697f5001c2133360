package circlet.code.review.reviewerSelector

import circlet.client.api.AbsenceRecord
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref

/**
 * A person offered as a reviewer: the approval rules (each the set of its approvers) and code owner patterns they
 * would satisfy, and their current absence, if known.
 */
data class ParticipantSelectorItem(
    val profile: Ref<TD_MemberProfile>,
    val section: ParticipantSelectorSection,
    val absence: AbsenceRecord?,
    val approvingRules: List<Set<String>>,
    val matchingCodeOwnerPatterns: Set<String>?
)
