package circlet.client.api

import circlet.platform.api.Arena

object ImportSourceArena : Arena<ImportSource> {
    override val prefix: String = "import-source"
}
