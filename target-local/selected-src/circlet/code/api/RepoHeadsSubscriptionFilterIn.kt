package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class RepoHeadsSubscriptionFilterIn(
    val project: String?,
    val repository: String
)
