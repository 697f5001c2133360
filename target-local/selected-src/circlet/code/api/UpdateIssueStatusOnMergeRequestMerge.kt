package circlet.code.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class UpdateIssueStatusOnMergeRequestMerge(
    val review: Ref<MergeRequestRecord>,
    val newStatus: String?,
    val issuePrefix: String,
    val issueId: String
)
