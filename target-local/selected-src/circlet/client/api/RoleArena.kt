package circlet.client.api

import circlet.platform.api.Arena

object RoleArena : Arena<TD_Role> {
    override val prefix: String = "role"
}
