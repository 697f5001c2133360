package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TargetStatusForLinkedIssue(
    val issueId: String,
    val issueStatusId: String?,
    val isExternalIssue: Boolean?
)
