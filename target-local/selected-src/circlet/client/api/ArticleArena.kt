package circlet.client.api

import circlet.platform.api.Arena

object ArticleArena : Arena<ArticleRecord> {
    override val prefix: String = "article"
}
