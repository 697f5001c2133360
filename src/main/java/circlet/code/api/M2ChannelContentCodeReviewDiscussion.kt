/*
 * Channel content for a review discussion, named only by a string, with notification defaults.
 */
package circlet.code.api

import circlet.client.api.ChannelSpecificDefaults
import circlet.platform.api.serialization.ApiSerializable
import circlet.client.api.M2ChannelContentInfo

@ApiSerializable
data class M2ChannelContentCodeReviewDiscussion(
    val codeReviewDiscussion: String,
    val notificationDefaults: ChannelSpecificDefaults
) : M2ChannelContentInfo
