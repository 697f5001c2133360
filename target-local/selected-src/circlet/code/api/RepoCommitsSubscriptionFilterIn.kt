package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RepoCommitsSubscriptionFilterIn(
    val project: String?,
    val repository: String,
    val spec: RepoCommitsSubscriptionFilterSpec
)
