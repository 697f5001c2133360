package circlet.client.api

import circlet.platform.api.Arena

object StarArena : Arena<StarRecord> {
    override val prefix: String = "star"
}
