package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable
import runtime.DarkTheme

/**
 * The signed-in user's profile and personal settings, as a workspace starts with them (see Me.info).
 */
@ApiSerializable
data class MeInfo(
    val profile: TD_MemberProfile,
    val profilePicture: String?,
    val preferredLanguage: String,
    val englishLanguage: TD_Language?,
    val navBarMenuItems: List<NavBarMenuItem>?,
    val navBarProjects: List<String>,
    val typographySettings: TypographySettings?,
    val firstDayOfWeek: Int,
    val darkTheme: DarkTheme?,
    val themeName: String?,
    val todoFilters: Boolean?
)
