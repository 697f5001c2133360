package circlet.code.api

import circlet.client.api.GitAuthorInfo
import circlet.client.api.PR_Project
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UnfurlDetailsCommit(
    val project: Ref<PR_Project>,
    val repository: String,
    val repositoryId: String?,
    val commitId: String,
    val message: String,
    val messageUnfurls: Ref<CommitMessageUnfurlsRecord>?,
    val commitDate: KotlinXDateTime,
    val authorDate: KotlinXDateTime?,
    val author: GitAuthorInfo,
    val authorProfile: Ref<TD_MemberProfile>?,
    val hideAuthorAndDate: Boolean?,
    val withBranchTags: Boolean?,
    val reviewId: String?
)
