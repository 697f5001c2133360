package circlet.rd.api.m2

import circlet.client.api.ChannelType
import circlet.client.api.M2ChannelContactInfo
import circlet.platform.api.serialization.ApiSerializable

/**
 * The contact of the chat channel that tells a workspace's history.
 */
@ApiSerializable
data class M2ChannelRdWsTimelineInfo(val workspaceId: String, val projectId: String) : M2ChannelContactInfo {
    override fun channelType(): ChannelType = RdWsTimelineChannelType()
}
