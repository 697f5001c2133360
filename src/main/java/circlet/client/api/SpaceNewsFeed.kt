package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The channel of the product's news.
 */
@ApiSerializable
class SpaceNewsFeed : ChannelType() {
    override fun prefix(): String = "spnews"
}
