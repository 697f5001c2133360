package circlet.code.api

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/** The approval rules (of those asked about) that a user may approve by. */
@ApiSerializable
data class ReviewParticipantMatchingApprovalRules(val user: Ref<TD_MemberProfile>, val matchingRules: List<ApprovalRule>)
