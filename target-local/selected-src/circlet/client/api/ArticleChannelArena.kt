package circlet.client.api

import circlet.platform.api.Arena

object ArticleChannelArena : Arena<ArticleChannelRecord> {
    override val prefix: String = "article-channel"
}
