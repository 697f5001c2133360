package circlet.client.api

import circlet.platform.api.Arena

object ProfileSettingsArena : Arena<ProfileSetting> {
    override val prefix: String = "profile-settings"
}

/**
 * The arena of one member's profile settings.
 */
fun profileSettingsArena(profileId: String): String = "${ProfileSettingsArena.prefix}:$profileId"
