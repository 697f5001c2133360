package circlet.workspaces

import circlet.app.UserOnlinePresenceCache
import circlet.app.UserStatusBadgeCache
import circlet.applications.extensions.AppUiExtensionsVm
import circlet.client.api.AppSettings
import circlet.client.api.NavBarMenuItem
import circlet.client.api.TD_Language
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TypographySettings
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
import circlet.platform.workspaces.CoreWorkspace
import circlet.projects.NavBarProjectsVM
import circlet.settings.ProfileSettingsVM
import circlet.star.StarVm
import circlet.tiers.TiersVm
import circlet.todo.TodoListVm
import libraries.coroutines.extra.Lifetimed
import runtime.DarkTheme
import runtime.net.Http
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Signal

/**
 * Per-server session state exposed to the UI; members live for the workspace lifetime.
 */
interface Workspace : CoreWorkspace<WorkspaceState>, Lifetimed {

    val server: String

    val settings: AppSettings?

    val http: Http

    val me: MutableProperty<TD_MemberProfile>

    /**
     * Plain string, unlike the reactive profile, so it can be read without waiting for the profile
     * to load.
     */
    val meID: String

    val profilePic: MutableProperty<String?>

    val preferredLanguage: MutableProperty<String>

    val englishLanguage: MutableProperty<TD_Language>

    val navBarMenuItems: MutableProperty<List<NavBarMenuItem>>

    /**
     * Identifiers of projects shown in the navigation bar; the view model alongside manages them.
     */
    val navBarProjects: Property<List<String>>
    val navBarProjectsVM: NavBarProjectsVM

    val typographySettings: MutableProperty<TypographySettings?>

    /**
     * Mutable so a change to the user's preference updates every view that reads it.
     */
    val firstDayOfWeek: MutableProperty<Int>

    val themeName: MutableProperty<String>

    /**
     * Emits the dark theme choice once known; the value may be null.
     */
    val initialDarkTheme: Signal<DarkTheme?>

    val todoFilters: MutableProperty<Boolean>

    val touchInput: MutableProperty<Boolean>

    val apiVersionsVm: ApiVersionsVm

    /**
     * Organization domain, license and record data for this server.
     */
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

    /**
     * Caches resolved mentions so the same reference is not resolved twice.
     */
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
     * Reassignable, unlike the other members, so desktop settings and download state can be
     * replaced after creation.
     */
    var desktopAppSettings: DesktopAppSettings

    var desktopAppDownloadVm: DesktopAppDownloadVM
}
