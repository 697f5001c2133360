package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GitMergeResultHttp(
    val status: GitMergeStatusHttp,
    val resultCommitId: String?
)
