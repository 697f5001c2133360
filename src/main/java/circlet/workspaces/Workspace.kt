/*
 * Builds WorkspaceImpl instances, converts the persisted WorkspaceState to and from JSON text, and
 * declares the Workspace contract exposing per-workspace state and view models.
 * workspaceStateToString emits the keys that workspaceStateFromString looks up, and the global
 * serialization registry supplies the context for the parse_ and jsonify_ functions of the API
 * types. Most user state sits in MutableProperty members of Workspace, so callers read and update
 * values through properties instead of setters.
 */
package circlet.workspaces

import circlet.BrowserTabsBus
import circlet.app.UserOnlinePresenceCache
import circlet.app.UserStatusBadgeCache
import circlet.applications.extensions.AppUiExtensionsVm
import circlet.client.api.AppSettings
import circlet.client.api.NavBarMenuItem
import circlet.client.api.TD_Language
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TypographySettings
import circlet.client.api.impl.jsonify_NavBarMenuItem
import circlet.client.api.impl.jsonify_TD_Language
import circlet.client.api.impl.jsonify_TD_MemberProfile
import circlet.client.api.impl.jsonify_TypographySettings
import circlet.client.api.impl.parse_NavBarMenuItem
import circlet.client.api.impl.parse_TD_Language
import circlet.client.api.impl.parse_TD_MemberProfile
import circlet.client.api.impl.parse_TypographySettings
import circlet.completion.CompletionVm
import circlet.completion.emojis.EmojiUsageReporter
import circlet.completion.emojis.EmojisCache
import circlet.completion.mentions.PredefinedMentionsResolver
import circlet.completion.mentions.ResolvedMentionsCache
import circlet.completion.references.ExternalEntityLinkResolver
import circlet.completion.references.ServerMentionPatternResolver
import circlet.electron.DesktopAppDownloadVM
import circlet.electron.DesktopAppSettings
import circlet.gotoEverything.SearchVm
import circlet.holidays.WorkingDaysVm
import circlet.m2.ChatIndicatorVm
import circlet.m2.ChatVm
import circlet.m2.FrequentlyUsedEmojisVM
import circlet.m2.channel.status.ChannelStatusBadgeCache
import circlet.permissions.FeatureFlagsVm
import circlet.permissions.PermissionsVm
import circlet.platform.api.CallContextImpl
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import circlet.platform.api.services.impl.jsonify_TokenInfo
import circlet.platform.api.services.impl.parse_TokenInfo
import circlet.platform.client.KCircletClient
import circlet.platform.workspaces.CoreWorkspace
import circlet.projects.NavBarProjectsVM
import circlet.settings.ProfileSettingsVM
import circlet.star.StarVm
import circlet.tiers.TiersVm
import circlet.todo.TodoListVm
import kotlinx.coroutines.Deferred
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.DarkTheme
import runtime.json.asArray
import runtime.json.asString
import runtime.json.get
import runtime.json.getArray
import runtime.json.getArrayOrNull
import runtime.json.getBooleanOrNull
import runtime.json.getNumber
import runtime.json.getNumberOrNull
import runtime.json.getOrNull
import runtime.json.getString
import runtime.json.getStringOrNull
import runtime.json.isArray
import runtime.json.jsonObject
import runtime.json.jsonObjectNode
import runtime.json.jsonObjectText
import runtime.json.map
import runtime.json.mapAsync
import runtime.net.Http
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Signal

const val DARK_THEME_TOPIC = "workspace/darkTheme"
const val THEME_NAME_TOPIC = "workspace/themeName"

/**
 * Lets callers write Workspace(...) yet get back the concrete WorkspaceImpl type; browserTabsBus
 * defaults to null.
 */
fun Workspace(
    lifetime: Lifetime,
    server: String,
    client: KCircletClient,
    settings: AppSettings?,
    http: Http,
    initialState: WorkspaceState,
    browserTabsBus: BrowserTabsBus? = null
): WorkspaceImpl = WorkspaceImpl(
    lifetime,
    server,
    client,
    settings,
    http,
    initialState,
    browserTabsBus
)

suspend fun workspaceStateFromString(text: String): WorkspaceState {
    // One context built from the global registry serves every nested parse_ call below.
    val context = CallContextImpl(ExtendableSerializationRegistry.global, null)
    return jsonObject(text).mapAsync {
        WorkspaceState(
            profile = get("profile").parse_TD_MemberProfile(context),
            token = get("token").parse_TokenInfo(context),
            profilePic = getStringOrNull("profilePic"),
            preferredLanguage = getString("preferredLanguage"),
            englishLanguage = get("englishLanguage").parse_TD_Language(context),
            navBarMenuItems = getArrayOrNull("navBarMenuItems")?.let { array ->
                (if (array.isArray()) array.asArray() else null)?.map {
                    it.parse_NavBarMenuItem(context)
                }
            },
            navBarProjects = getArray("navBarProjects").map { it.asString() },
            typographySettings = getOrNull("typographySettings")?.parse_TypographySettings(context),
            firstDayOfWeek = getNumber("firstDayOfWeek"),
            // stored as the ordinal of DarkTheme
            darkTheme = getNumberOrNull("darkTheme")?.let { DarkTheme.values()[it.toInt()] },
            themeName = getStringOrNull("themeName"),
            todoFilters = getBooleanOrNull("todoFilters")
        )
    }
}

/**
 * Nested API types are written through their jsonify_ functions into separate object nodes under
 * the keys the reader expects.
 */
fun workspaceStateToString(nState: WorkspaceState): String {
    val registry = ExtendableSerializationRegistry.global
    return jsonObjectText {
        put("profile", jsonObjectNode { nState.profile.jsonify_TD_MemberProfile(this, registry) })
        put("token", jsonObjectNode { nState.token.jsonify_TokenInfo(this, registry) })
        put("profilePic", nState.profilePic)
        put("preferredLanguage", nState.preferredLanguage)
        put("englishLanguage", jsonObjectNode { nState.englishLanguage.jsonify_TD_Language(this, registry) })
        "navBarMenuItems".putArray {
            nState.navBarMenuItems?.forEach {
                pushValue {
                    value { it.jsonify_NavBarMenuItem(this, registry) }
                }
            }
        }
        "navBarProjects".putArray {
            nState.navBarProjects.forEach {
                push(it)
            }
        }
        // The key is left out entirely when the value is null, and the reader's getOrNull turns
        // that back into null.
        nState.typographySettings?.let {
            put("typographySettings", jsonObjectNode { it.jsonify_TypographySettings(this, registry) })
        }
        put("firstDayOfWeek", nState.firstDayOfWeek)
        put("darkTheme", nState.darkTheme?.orderNumber)
        put("themeName", nState.themeName)
        put("todoFilters", nState.todoFilters)
    }
}

/**
 * Contract for one workspace: its server, HTTP client and settings, the user's state as reactive
 * properties, and the view models and caches tied to it.
 */
interface Workspace : CoreWorkspace<WorkspaceState>, Lifetimed {

    val server: String

    val settings: AppSettings?

    val http: Http

    val me: MutableProperty<TD_MemberProfile>

    /**
     * The signed-in member's verified emails, fetched once when first read.
     */
    val myProfile: Deferred<MyProfile>

    val meID: String

    val profilePic: MutableProperty<String?>

    val preferredLanguage: MutableProperty<String>

    val englishLanguage: MutableProperty<TD_Language>

    val navBarMenuItems: MutableProperty<List<NavBarMenuItem>>

    /**
     * Read-only here, unlike the neighbouring state properties.
     */
    val navBarProjects: Property<List<String>>
    val navBarProjectsVM: NavBarProjectsVM

    val typographySettings: MutableProperty<TypographySettings?>

    val firstDayOfWeek: MutableProperty<Int>

    val themeName: MutableProperty<String>

    val initialDarkTheme: Signal<DarkTheme?>

    val todoFilters: MutableProperty<Boolean>

    val touchInput: MutableProperty<Boolean>

    val apiVersionsVm: ApiVersionsVm

    val orgVm: OrgVm

    val orgSettingsVm: OrgSettingsVm

    val profileSettings: ProfileSettingsVM

    val featureFlags: FeatureFlagsVm

    val permissions: PermissionsVm

    val userOnlinePresenceCache: UserOnlinePresenceCache

    val userStatusBadgeCache: UserStatusBadgeCache

    val channelStatusBadgeCache: ChannelStatusBadgeCache

    val starVm: StarVm

    val tiers: TiersVm

    val chatVm: ChatVm

    val frequentlyUsedEmojis: FrequentlyUsedEmojisVM

    val emojisCache: EmojisCache

    val emojiUsageReporter: EmojiUsageReporter

    val completion: CompletionVm

    val mentionResolver: ResolvedMentionsCache

    val externalEntityLinkResolver: ExternalEntityLinkResolver

    val predefinedMentionsResolver: PredefinedMentionsResolver

    val serverMentionPatternResolver: ServerMentionPatternResolver

    val search: SearchVm

    val chatIndicatorVm: ChatIndicatorVm

    val workingDays: WorkingDaysVm

    val todo: TodoListVm

    val appUiExtensionsVm: AppUiExtensionsVm

    /**
     * These two members are var and can be replaced after construction; every other member here is
     * val.
     */
    var desktopAppSettings: DesktopAppSettings

    var desktopAppDownloadVm: DesktopAppDownloadVM
}
