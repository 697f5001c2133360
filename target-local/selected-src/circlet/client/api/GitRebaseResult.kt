package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GitRebaseResult(
    val success: Boolean,
    val message: String,
    val resultCommitIds: List<String>?
)
