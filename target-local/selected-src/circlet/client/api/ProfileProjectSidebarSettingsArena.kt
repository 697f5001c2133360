package circlet.client.api

import circlet.platform.api.Arena

object ProfileProjectSidebarSettingsArena : Arena<ProfileProjectSidebarSettings> {
    override val prefix: String = "profile-project-sidebar-settings"
}
