package circlet.client.api

import circlet.platform.api.Arena

object ArticleDetailsArena : Arena<ArticleDetailsRecord> {
    override val prefix: String = "article-details"
}
