package circlet.code.api

import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.M2ChannelContentInfo
import circlet.client.api.M2ChannelRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class M2ChannelContentCodeDiscussionInReview(
    val notificationDefaults: ChannelSpecificDefaults,
    val codeDiscussion: Ref<CodeDiscussionRecord>,
    val parent: Ref<M2ChannelRecord>,
    val messageId: String
) : M2ChannelContentInfo
