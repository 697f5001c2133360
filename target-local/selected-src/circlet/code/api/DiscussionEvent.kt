package circlet.code.api

import circlet.client.api.M2ChannelRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
sealed class DiscussionEvent {
    data class Created(val discussion: PropagatedCodeDiscussion) : DiscussionEvent()
    data class Removed(val channel: Ref<M2ChannelRecord>, val discussionId: Long?) : DiscussionEvent()
}
