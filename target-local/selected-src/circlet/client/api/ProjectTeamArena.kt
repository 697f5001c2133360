package circlet.client.api

import circlet.platform.api.Arena

object ProjectTeamArena : Arena<ProjectTeamRecord> {
    override val prefix: String = "project-team"
}
