package circlet.code.api

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PossibleReviewer(
    val profile: Ref<TD_MemberProfile>,
    val matchingQualityGateRules: List<ApprovalRule>,
    val matchingCodeOwnerPatterns: List<String>?
)
