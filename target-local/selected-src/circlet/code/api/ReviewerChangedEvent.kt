package circlet.code.api

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * Records one reviewer and whether they were added or removed; the kind of change comes from
 * changeType.
 */
@ApiSerializable
@Deprecated("Replaced with message constructor, kept for backward compatibility")
data class ReviewerChangedEvent(
    val uid: Ref<TD_MemberProfile>,
    val changeType: ReviewerChangedType

) : FeedEvent
