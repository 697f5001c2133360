package circlet.workspaces

import circlet.client.api.MeInfo
import circlet.client.api.NavBarMenuItem
import circlet.client.api.TD_Language
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TypographySettings
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.workspaces.CoreWorkspaceState
import runtime.DarkTheme

/**
 * What is kept of a signed-in workspace between runs (see workspaceStateToString/FromString).
 */
data class WorkspaceState(
    val profile: TD_MemberProfile,
    override val token: TokenInfo,
    val profilePic: String?,
    val preferredLanguage: String,
    val englishLanguage: TD_Language,
    val navBarMenuItems: List<NavBarMenuItem>?,
    val navBarProjects: List<String>,
    val typographySettings: TypographySettings?,
    val firstDayOfWeek: Int,
    val darkTheme: DarkTheme?,
    val themeName: String?,
    val todoFilters: Boolean?
) : CoreWorkspaceState

/**
 * The state a workspace starts with: the signed-in user's info from the server and the client's token.
 */
fun toWorkspaceState(info: MeInfo, token: TokenInfo): WorkspaceState = WorkspaceState(
    profile = info.profile,
    token = token,
    profilePic = info.profilePicture,
    preferredLanguage = info.preferredLanguage,
    englishLanguage = requireNotNull(info.englishLanguage) { "The server named no English language" },
    navBarMenuItems = info.navBarMenuItems,
    navBarProjects = info.navBarProjects,
    typographySettings = info.typographySettings,
    firstDayOfWeek = info.firstDayOfWeek,
    darkTheme = info.darkTheme,
    themeName = info.themeName,
    todoFilters = info.todoFilters
)
