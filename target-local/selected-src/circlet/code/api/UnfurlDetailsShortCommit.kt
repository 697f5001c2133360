package circlet.code.api

import circlet.client.api.PR_Project
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UnfurlDetailsShortCommit(
    val project: Ref<PR_Project>,
    val repository: String,
    val commitId: String,
    val message: String,
    val strikeThrough: Boolean
)
