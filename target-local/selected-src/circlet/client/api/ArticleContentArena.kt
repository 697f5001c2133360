package circlet.client.api

import circlet.platform.api.Arena

object ArticleContentArena : Arena<ArticleContentRecord> {
    override val prefix: String = "article-content"
}
