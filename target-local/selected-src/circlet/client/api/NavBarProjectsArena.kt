package circlet.client.api

import circlet.platform.api.Arena

object NavBarProjectsArena : Arena<ProfileNavBarProjects> {
    override val prefix: String = "nav-bar-projects"
}
