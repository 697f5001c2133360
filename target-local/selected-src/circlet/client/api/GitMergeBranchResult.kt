package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GitMergeBranchResult(
    val success: Boolean,
    val message: String,
    val resultCommitId: String?
)
