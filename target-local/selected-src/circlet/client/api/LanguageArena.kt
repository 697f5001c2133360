package circlet.client.api

import circlet.platform.api.Arena

object LanguageArena : Arena<TD_Language> {
    override val prefix: String = "language"
}
