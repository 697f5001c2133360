/*
 * Channel content for a code discussion, which names it by id and optionally by reference, along
 * with the channel's notification defaults.
 */
package circlet.code.api

import circlet.client.api.ChannelSpecificDefaults
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable
import circlet.client.api.M2ChannelContentInfo

@ApiSerializable
data class M2ChannelContentCodeDiscussion(
    val codeDiscussionId: String,
    val notificationDefaults: ChannelSpecificDefaults,
    val codeDiscussion: Ref<CodeDiscussionRecord>?
) : M2ChannelContentInfo
