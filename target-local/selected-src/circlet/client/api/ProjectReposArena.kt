package circlet.client.api

import circlet.platform.api.Arena

object ProjectReposArena : Arena<ProjectReposRecord> {
    override val prefix: String = "project-repos"
}
