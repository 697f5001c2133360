/*
 * Arena for ProfileNavBarProjects; setting single to false allows many arenas under this one
 * prefix.
 */
package circlet.client.api

import circlet.platform.api.Arena

/**
 * One arena per member ("nav-bar-projects:<profile id>"), holding the member's ProfileNavBarProjects.
 */
object NavBarProjectsArena : Arena<ProfileNavBarProjects> {
    override val prefix: String = "nav-bar-projects"
    override val single: Boolean = false
}
