package circlet.client.api

import circlet.platform.api.Arena

object LocationArena : Arena<TD_Location> {
    override val prefix: String = "location"
}
