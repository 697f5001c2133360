package circlet.code.api

import circlet.client.api.ExternalIssueEvent
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Event fired when a code review stops being linked to an issue, identified by issue prefix and
 * ID.
 */
@ApiSerializable
data class IssueCodeReviewLinkRemoved(
        val review: Ref<CodeReviewRecord>,
        override val issuePrefix: String,
        override val issueId: String,
) : ExternalIssueEvent
