package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/** Record of NavBarProjectsArena: the projects a member pinned to the navigation bar. */
@ApiSerializable
data class ProfileNavBarProjects(
    override val id: String,
    override val arenaId: String,
    override val archived: Boolean = false,
    override val temporaryId: String? = null,
    val projects: List<Ref<PR_Project>> = emptyList()
) : ARecord
