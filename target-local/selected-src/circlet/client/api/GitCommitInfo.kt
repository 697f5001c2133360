package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class GitCommitInfo(
    val id: String,
    val message: String,
    val authorDate: Long,
    val commitDate: Long,
    val author: GitAuthorInfo,
    val authorProfile: Ref<TD_MemberProfile>?,
    val committer: GitAuthorInfo,
    val committerProfile: Ref<TD_MemberProfile>?,
    val parents: List<String>,
    val heads: List<String>,
    val signature: GitCommitSignature?,
    val committerIsSpace: Boolean?
)
