package circlet.code.api

import circlet.client.api.ExternalIssueEvent
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Event fired when a code review becomes linked to an issue identified by prefix and ID.
 */
@ApiSerializable
data class IssueLinkedToCodeReview(
        val review: Ref<CodeReviewRecord>,
        override val issuePrefix: String,
        override val issueId: String,
) : ExternalIssueEvent
