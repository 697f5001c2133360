package circlet.code.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ReviewCommit(
    val repositoryId: String,
    val commitId: String
)
