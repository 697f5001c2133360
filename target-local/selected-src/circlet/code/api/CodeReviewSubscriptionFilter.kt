package circlet.code.api

import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewSubscriptionFilter(
    val project: Ref<PR_Project>?,
    val repository: String?,
    val authors: List<Ref<TD_MemberProfile>>,
    val participants: List<Ref<TD_MemberProfile>>,
    val branchSpec: List<String>,
    val pathSpec: List<String>,
    val titleRegex: String
)
