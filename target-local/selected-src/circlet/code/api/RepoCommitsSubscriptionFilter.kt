package circlet.code.api

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RepoCommitsSubscriptionFilter(
    val project: Ref<PR_Project>?,
    val repository: String,
    val spec: RepoCommitsSubscriptionFilterSpec
)
