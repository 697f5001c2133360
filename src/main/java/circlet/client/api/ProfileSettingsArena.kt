package circlet.client.api

import circlet.platform.api.Arena

object ProfileSettingsArena : Arena<ProfileSetting> {
    override val prefix: String = "profile-settings"
}
