package circlet.client.api

import circlet.platform.api.Arena

object TeamArena : Arena<TD_Team> {
    override val prefix: String = "team"
}
