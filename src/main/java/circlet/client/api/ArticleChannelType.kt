/*
 * The channel type for article comment channels, identified by the prefix it returns.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * The kind of an article's (blog post's) comment channel.
 */
@ApiSerializable
class ArticleChannelType : ChannelType() {
    override fun prefix(): String = "article"
}
