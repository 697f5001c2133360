package circlet.code.api

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * commits defaults to null, so events serialized without it still deserialize; description may be
 * null, with editor profiles listed separately.
 */
@ApiSerializable
data class ReviewCreatedEvent(
    val projectKey: String,
    val reviewId: String,
    val reviewNumber: Int,
    val reviewType: ReviewType,
    val description: CodeReviewDescription?,
    val descriptionEditedByProfileIds: List<Ref<TD_MemberProfile>>,
    val commits: List<UnfurlDetailsCommit>? = null
) : FeedEvent
