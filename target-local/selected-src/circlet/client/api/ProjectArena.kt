package circlet.client.api

import circlet.platform.api.Arena

object ProjectArena : Arena<PR_Project> {
    override val prefix: String = "project"
}
