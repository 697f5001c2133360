package circlet.client.api

import circlet.platform.api.Arena

object ArticlePreviewArena : Arena<ArticlePreviewRecord> {
    override val prefix: String = "article-preview"
}
