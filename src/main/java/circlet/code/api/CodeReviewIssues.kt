package circlet.code.api

import circlet.client.api.ExternalIssueId
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class CodeReviewIssues(
    val id: String,
    val issueIds: List<String>,
    val externalIssueIds: List<ExternalIssueId>?
)
