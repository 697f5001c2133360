package circlet.code.api

import circlet.client.api.RepositoryCommitRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Both projectKey and review are nullable, so readers must handle events that carry neither, or
 * only the deprecated projectKey.
 */
@ApiSerializable
@Deprecated("Replaced with Message Constructor message, kept for backward compatibility")
data class ReviewRevisionsChangedEvent(
    val commits: List<Ref<RepositoryCommitRecord>>,
    val changeType: ReviewRevisionsChangedType,
    @Deprecated("Use review.resolve().project instead")
    val projectKey: String?,
    val review: Ref<CodeReviewRecord>?
) : FeedEvent
