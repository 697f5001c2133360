package circlet.client.api

import circlet.platform.api.Arena

object ArticleEditorsArena : Arena<ArticleEditAccessRecord> {
    override val prefix: String = "article-editors"
}
