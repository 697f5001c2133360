package circlet.rd.api.m2

import circlet.client.api.ChannelType
import circlet.platform.api.serialization.ApiSerializable

/**
 * The kind of a workspace's timeline channel.
 */
@ApiSerializable
class RdWsTimelineChannelType : ChannelType() {
    override fun prefix(): String = "rdws"
}
