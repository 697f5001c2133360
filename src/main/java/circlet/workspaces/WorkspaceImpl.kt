/*
 * Holds the client-side state of one signed-in workspace: profile and preference properties seeded
 * from a saved WorkspaceState, plus many view models and caches delegated through lazyVM. Many of
 * those factories take `this`, featureFlags or apiVersionsVm, so creating one view model can
 * create the ones it depends on. One init block shares themeName with other browser tabs, and
 * another starts loading permissions and feature flags. currentState turns the current property
 * values back into a WorkspaceState with a caller-supplied token.
 */
package circlet.workspaces

import circlet.BrowserTabsBus
import circlet.app.UserOnlinePresenceCache
import circlet.app.UserStatusBadgeCache
import circlet.app.UserStatusBadgeCacheV1
import circlet.app.UserStatusBadgeCacheV2
import circlet.applications.extensions.AppUiExtensionsVm
import circlet.client.api.AppSettings
import circlet.client.api.TD_Language
import circlet.client.api.impl.emailVerification
import circlet.common.permissions.AppFeatureFlag
import circlet.completion.StandardCompletionVm
import circlet.completion.emojis.EmojiUsageReporter
import circlet.completion.emojis.EmojisCache
import circlet.completion.mentions.PredefinedMentionsResolver
import circlet.completion.mentions.ResolvedMentionsCache
import circlet.completion.createMentionResolver
import circlet.completion.references.ExternalEntityLinkResolverImpl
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
import circlet.platform.api.oauth.TokenInfo
import circlet.platform.api.toRef
import circlet.platform.client.KCircletClient
import circlet.projects.NavBarProjectsVMImpl
import circlet.settings.ProfileSettingsVMImpl
import circlet.star.StarVm
import circlet.tiers.TiersVmImpl
import circlet.todo.TodoListVm
import circlet.todo.TodoListVmImpl
import circlet.permissions.FeatureFlagsVmImpl
import circlet.permissions.PermissionsVmImpl
import circlet.applications.extensions.AppUiExtensionsVmImpl

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.async
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.coroutineLifetime

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.awaitAll

import runtime.DarkTheme
import runtime.darkTheme
import runtime.Ui
import runtime.async.backoff
import runtime.net.Http
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.derived
import runtime.reactive.mutableProperty
import runtime.reactive.unsafeGetOrNull

class WorkspaceImpl(
    override val lifetime: Lifetime,
    override val server: String,
    override val client: KCircletClient,
    override val settings: AppSettings?,
    override val http: Http,
    initialState: WorkspaceState,
    browserTabsBus: BrowserTabsBus? = null
) : Workspace {

    override val me = mutableProperty(initialState.profile)
    /**
     * Taken once from the initial profile, so later changes to `me` do not change this id or the
     * view models built with it.
     */
    override val meID: String = initialState.profile.id
    /**
     * Because of `by lazy`, the request for verified emails starts on first access and runs on Ui
     * under the workspace lifetime. Later reads get the same Deferred.
     */
    override val myProfile: Deferred<MyProfile> by lazy {
        async(lifetime, Ui) { MyProfile(client.api.emailVerification().profileActiveVerifiedEmails(meID).toList()) }
    }
    override val profilePic = mutableProperty(initialState.profilePic)
    override val preferredLanguage = mutableProperty(initialState.preferredLanguage)
    override val englishLanguage: MutableProperty<TD_Language> = mutableProperty(initialState.englishLanguage)
    override val navBarMenuItems = mutableProperty(initialState.navBarMenuItems ?: emptyList())
    override val navBarProjectsVM: NavBarProjectsVMImpl by lazyVM { NavBarProjectsVMImpl(lifetime, client, meID) }
    /**
     * If the projects view model's live value is null, this gives an empty list. Otherwise it
     * gives just the project ids. Evaluating it reads navBarProjectsVM.
     */
    override val navBarProjects: Property<List<String>> = derived {
        navBarProjectsVM.projects.live.unsafeGetOrNull()?.map { it.id } ?: emptyList()
    }
    override val typographySettings = mutableProperty(initialState.typographySettings)
    override val firstDayOfWeek = mutableProperty(initialState.firstDayOfWeek)
    /**
     * A missing theme name in the saved state becomes the empty string.
     */
    override val themeName = mutableProperty(initialState.themeName ?: "")
    override val initialDarkTheme: Signal<DarkTheme?> = Signal.create()

    /**
     * This init must stay below themeName. Kotlin runs initializers in textual order, so moving it
     * above would read an uninitialized property. Each local change is sent on the bus, and each
     * received value is written back into themeName.
     */
    init {
        // Keep the theme in sync with the other browser tabs
        browserTabsBus?.let { bus ->
            themeName.forEach(lifetime) { bus.send("workspace/themeName", it) }
            bus.subscribe(lifetime, "workspace/themeName") { themeName.value = it }
        }
    }

    override val todoFilters = mutableProperty(initialState.todoFilters ?: false)
    override val touchInput = mutableProperty(false)

    override val apiVersionsVm: ApiVersionsVm by lazyVM { ApiVersionsVm.fromSettingsOrFetch(lifetime, settings, this) }
    override val orgVm: OrgVm by lazyVM { OrgVmImpl(lifetime, server, settings, client) }
    override val profileSettings: ProfileSettingsVMImpl by lazyVM { ProfileSettingsVMImpl(lifetime, client, this) }

    override val featureFlags: FeatureFlagsVm by lazyVM { FeatureFlagsVmImpl(lifetime, client) }
    override val orgSettingsVm: OrgSettingsVm by lazyVM { OrgSettingsVmImpl(apiVersionsVm, client, lifetime) }
    override val permissions: PermissionsVm by lazyVM { PermissionsVmImpl(lifetime, client, meID) }
    override val userOnlinePresenceCache: UserOnlinePresenceCache by lazyVM { UserOnlinePresenceCache().also { it.init(client) } }
    override val userStatusBadgeCache: UserStatusBadgeCache by lazyVM {
        // The flag is read once, when the cache is created. A later flag change does not switch
        // between the V1 and V2 caches.
        if (featureFlags.isEnabled(AppFeatureFlag.PARTIAL_USER_STATUS).value)
            UserStatusBadgeCacheV2(client, apiVersionsVm, true)
        else
            UserStatusBadgeCacheV1(client)
    }
    override val channelStatusBadgeCache: ChannelStatusBadgeCache by lazyVM { ChannelStatusBadgeCache(lifetime, client) }
    override val starVm: StarVm by lazyVM { StarVm(lifetime, client, featureFlags) }
    /**
     * When there are no settings, the tier view model is told the workspace is not on-premises.
     */
    override val tiers: TiersVmImpl by lazyVM { TiersVmImpl(lifetime, client, settings?.onPrem ?: false) }

    /**
     * Creating the chat view model also creates completion, featureFlags and tiers, because it
     * reads them here.
     */
    override val chatVm: ChatVm by lazyVM {
        // Reads me and preferredLanguage once, at the moment of creation.
        ChatVm(lifetime, client, me.value.toRef(client.arena), preferredLanguage.value, completion, featureFlags, this,
            tiers.searchHistoryLimit, tiers.searchHistoryTimeLimit, browserTabsBus)
    }
    override val frequentlyUsedEmojis: FrequentlyUsedEmojisVM by lazyVM { FrequentlyUsedEmojisVM(client, lifetime) }
    override val emojisCache: EmojisCache by lazyVM { EmojisCache(lifetime, client, apiVersionsVm) }
    override val emojiUsageReporter: EmojiUsageReporter by lazyVM { EmojiUsageReporter(client, lifetime, client.persistence) }

    override val completion: StandardCompletionVm by lazyVM { StandardCompletionVm(this) }
    override val mentionResolver: ResolvedMentionsCache by lazyVM { createMentionResolver(this) }
    override val externalEntityLinkResolver: ExternalEntityLinkResolverImpl by lazyVM { ExternalEntityLinkResolverImpl(lifetime, this) }
    override val serverMentionPatternResolver: ServerMentionPatternResolver by lazyVM { ServerMentionPatternResolver(this) }
    override val predefinedMentionsResolver: PredefinedMentionsResolver by lazyVM { PredefinedMentionsResolver(client) }
    /**
     * The search view model gets the live `me` property but only the current preferredLanguage
     * value.
     */
    override val search: SearchVm by lazyVM { SearchVm(lifetime, client, me, preferredLanguage.value, featureFlags) }
    /**
     * Placed after the featureFlags and permissions delegates, so both exist when awaitFirstLoad
     * reaches them. The load is wrapped in backoff and gets its own coroutine lifetime.
     */
    init {
        launch(lifetime, Ui) {
            backoff {
                awaitFirstLoad(coroutineLifetime())
            }
        }
    }

    override val chatIndicatorVm: ChatIndicatorVm by lazyVM { ChatIndicatorVm(lifetime, client, meID) }

    /**
     * Uses the profile reference as it is at creation time.
     */
    override val workingDays: WorkingDaysVm by lazyVM { WorkingDaysVm(lifetime, me.value.toRef(client.arena), client) }

    override val todo: TodoListVm by lazyVM { TodoListVmImpl(lifetime, client, featureFlags) }

    override val appUiExtensionsVm: AppUiExtensionsVm by lazyVM { AppUiExtensionsVmImpl(this) }

    /**
     * Not set in this class. Reading it before something assigns it throws
     * UninitializedPropertyAccessException, and the same holds for desktopAppDownloadVm.
     */
    override lateinit var desktopAppSettings: DesktopAppSettings

    override lateinit var desktopAppDownloadVm: DesktopAppDownloadVM

    /**
     * Runs both first loads at once on Ui under the given lifetime. awaitAll returns when both
     * finish and fails as soon as either one fails. Calling this creates the permissions and
     * feature-flag view models if they do not exist yet.
     */
    suspend fun awaitFirstLoad(lifetime: Lifetime) {
        awaitAll(
            async(lifetime, Ui) { permissions.awaitFirstLoad(lifetime) },
            async(lifetime, Ui) { featureFlags.awaitFirstLoad(lifetime) }
        )
    }

    /**
     * Builds a snapshot from each property's current value in the order WorkspaceState expects.
     * The theme flag comes from the shared runtime darkTheme, not from initialDarkTheme.
     * navBarProjects holds whatever ids the derived property has at this moment, which is an empty
     * list if the projects are not loaded yet.
     */
    override fun currentState(token: TokenInfo): WorkspaceState {
        return WorkspaceState(
            me.value,
            token,
            profilePic.value,
            preferredLanguage.value,
            englishLanguage.value,
            navBarMenuItems.value,
            navBarProjects.value,
            typographySettings.value,
            firstDayOfWeek.value,
            darkTheme.value,
            themeName.value,
            todoFilters.value
        )
    }
}
