package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

/**
 * Sidebar settings record stored under a profile; configurationSettings is nullable, so null and
 * an empty list can both appear.
 */
@ApiSerializable
data class ProfileProjectSidebarSettings(
        override val arenaId: String,
        override val id: String,
        val settings: List<ProjectSidebarItem>,
        val configurationSettings: List<ProjectSidebarItem>?,
        override val archived: Boolean = false,
        override val temporaryId: String? = null
) : ARecord
