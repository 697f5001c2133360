/*
 * Keeps one chat channel's notification preferences in step with the server and works out what the
 * UI should show. The channel id comes from the link, from a provided property, or from creating
 * the channel on the first change. A startup coroutine follows the channel's preferences arena,
 * fetches legacy defaults when needed, and waits for the matching notification scheme and the
 * parent's readiness before marking the model ready. The derived preferences property then merges
 * stored values with either the scheme or the legacy defaults. Changes are queued as suspend
 * actions that the saved trigger consumes; each one applies an optimistic arena update before
 * calling the server.
 */
package circlet.settings

import circlet.client.api.ChannelPreferences2
import circlet.client.api.ChannelPreferencesArena2
import circlet.client.api.ChannelSpecificDefaults
import circlet.client.api.ChannelType
import circlet.client.api.ChannelTypeA2P
import circlet.client.api.ChannelTypeP2P
import circlet.client.api.ChannelTypeThread
import circlet.client.api.ChatNotificationLevel
import circlet.client.api.M2
import circlet.client.api.M2EmailNotificationType
import circlet.client.api.NotificationDefaultsContext
import circlet.client.api.NotificationFilter
import circlet.client.api.SpaceNewsFeed
import circlet.client.api.chat.ChatContactRecord
import circlet.client.api.impl.notificationSettings
import circlet.client.api.muted
import circlet.client.api.toNotificationFilter
import circlet.client.api.toNotificationLevel
import circlet.m2.contacts.ChannelEntityLink
import circlet.m2.contacts2.bridge
import circlet.platform.api.Ref
import circlet.platform.api.id
import circlet.platform.client.KCircletClient
import circlet.platform.client.applyOptimisticUpdate
import circlet.platform.client.recordsLive
import circlet.workspaces.Workspace
import kotlinx.coroutines.Deferred
import libraries.klogging.KLoggers
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.async
import libraries.coroutines.extra.launch
import runtime.Ui
import runtime.reactive.Property
import runtime.reactive.NULL_PROPERTY
import runtime.reactive.awaitLoaded
import runtime.reactive.awaitTrue
import runtime.reactive.derived
import runtime.reactive.filterNotNull
import runtime.reactive.first
import runtime.reactive.getOrNull
import runtime.reactive.isFailure
import runtime.reactive.isLoading
import runtime.reactive.mapLoading
import runtime.reactive.mutableProperty
import runtime.reactive.property
import runtime.reactive.property.map
import runtime.reactive.trigger
import runtime.reactive.unsafeGetOrNull

private val log = KLoggers.logger("SettingsVM")

class SettingsVM(
    override val lifetime: Lifetime,
    val client: KCircletClient,
    val workspace: Workspace,
    val link: ChannelEntityLink,
    channelDefaults: ChannelSpecificDefaults?,
    private val parentSettings: Property<SettingsVM?>,
    providedChannelId: Property<String?>

) : Lifetimed, ISettingsVM {

    // Pending setting changes. The channel is unbounded, so trySend in alterSetting and
    // resetSettings never drops a request; the saved trigger consumes and runs each one.
    private val alterSettingChannel = Channel<suspend () -> Unit>(Channel.UNLIMITED)

    override val channelId: String? get() = _channelId.value
    // Starts null and is filled from providedChannelId, from the link, or by alterSettingAndWait
    // after it creates the channel.
    private val _channelId = mutableProperty<String?>(null)

    init {
        providedChannelId.filterNotNull().forEach(lifetime) {
            _channelId.value = it
        }

        // This runs after the subscription above is registered, so a link id overrides any id the
        // provided property delivered at that point.
        link.channelId?.let { _channelId.value = it }
    }

    // Latest preferences record seen in the channel's arena. It stays null until
    // handleArenaUpdates receives a record, and also while the arena holds none.
    private val settings = mutableProperty<ChannelPreferences2?>(null)


    // Set in the startup coroutine's finally block, so it becomes true even if loading fails or is
    // cancelled.
    private val _ready = mutableProperty(false)

    // Starts with the constructor's defaults and is replaced by the server's answer when
    // notificationDefaultsAsync makes a request.
    private val oldDefaults = mutableProperty(channelDefaults)

    @Deprecated(
        "To be removed",
        replaceWith = ReplaceWith("")
    )
    val defaults: ChannelSpecificDefaults? get() = oldDefaults.value

    // Picks the first scheme entry whose matchingChannelTypes contains this link's channel type.
    // It yields null when none match and stays loading while the workspace scheme loads.
    private val relevantScheme =
        mapLoading(workspace.chatVm.notificationScheme.scheme) { _, list ->
            list?.find {
                it.matchingChannelTypes.contains(link.channelType)
            }
        }

    override val materialized: SettingsVM get() = this

    init {
        launch(lifetime, Ui) {
            try {
                // The defaults request starts before the arena is handled, so the two run at the
                // same time.
                val deferredDefaults = notificationDefaultsAsync()
                // With a known id, startup suspends until the preferences record is fetched.
                // Otherwise each id that later appears gets its own coroutine, and startup goes on
                // without waiting.
                _channelId.value?.let { handleArenaUpdates(it) }
                    ?: _channelId.filterNotNull().first().forEach(lifetime) { id ->
                        launch(lifetime, Ui) { handleArenaUpdates(id) }
                    }
                deferredDefaults?.await()?.let {
                    oldDefaults.value = it
                }

                // Readiness waits for the scheme and for any parent model, because preferences
                // reads both.
                relevantScheme.awaitLoaded(lifetime)
                parentSettings.value?.ready?.awaitTrue(lifetime)
            } finally {
                _ready.value = true
            }
        }
    }


    val scheme =
        derived {
            relevantScheme.live.getOrNull()
        }

    // There are three cases. Not ready, or scheme loading or failed, gives an all-false
    // placeholder. A matching scheme gives scheme-based values. No matching scheme falls back to
    // stored values and legacy defaults.
    override val preferences: Property<ChannelPreferencesOrDefaults> = derived {
        val pref = relevantScheme.live

        val savedSettings = if (_ready.live && !pref.isLoading && !pref.isFailure) {
            val schemeValue = pref.unsafeGetOrNull()
            val isThread = link.channelType == ChannelTypeThread().prefix()

            if (schemeValue != null) {
                val channelPreferences = settings.live
                val parentPreferences = parentSettings.live?.let { it.preferences.live }

                // Channel types the scheme always subscribes ignore stored values. Otherwise an
                // unset stored value inherits subscription only for a thread whose parent has
                // threadsSubscribed true.
                val subscribed = if (schemeValue.alwaysSubscribedChannelTypes.contains(link.channelType)) {
                    true
                } else {
                    channelPreferences?.subscribed
                        ?: ((parentPreferences?.threadsSubscribed == true && isThread))
                }

                val filter = channelPreferences?.filter?.toNotificationLevel() ?: schemeValue.notificationDefaults.level

                // Thread notifications need an active, unmuted subscription. The stored value
                // counts only when the scheme supports subscribing to all threads; otherwise the
                // scheme default applies, then false.
                val threadNotifications = if (subscribed && filter != ChatNotificationLevel.Mute) {
                    channelPreferences?.threadsSubscribed.takeIf { schemeValue.supportsSubscribeToAllThreads }
                        ?: schemeValue.notificationDefaults.subscribeToAllThreads
                        ?: false
                } else {
                    false
                }

                // The stored email choice counts only when the scheme supports per-contact email
                // settings; otherwise the scheme's emailsEnabled applies, then false.
                val email = if (subscribed) {
                    channelPreferences?.email.takeIf { schemeValue.supportsPerContactEmailSettings }
                        ?: schemeValue.emailsEnabled
                        ?: false
                } else false

                // For example, the filter equals the scheme level and threads are supported, but
                // threadNotifications differs from subscribeToAllThreads. Then filterInDefaults is
                // false and canResetToDefault becomes true. A muted filter skips the thread
                // comparison.
                val filterInDefaults = filter == schemeValue.notificationDefaults.level &&
                        (
                                !schemeValue.supportsSubscribeToAllThreads ||
                                        filter == ChatNotificationLevel.Mute ||
                                        threadNotifications == schemeValue.notificationDefaults.subscribeToAllThreads
                                )
                val emailInDefaults = email == (schemeValue.emailsEnabled ?: false)

                // Push is passed as a fixed true in this branch.
                ChannelPreferencesOrDefaults(
                    subscribed,
                    filter = filter.toNotificationFilter(),
                    email = email,
                    true,
                    threadsSubscribed = threadNotifications,
                    ready = true,
                    canResetToDefault = !filterInDefaults || !emailInDefaults
                )
            } else {
                var channelPreferences = settings.live
                var channelDefaults = oldDefaults.live
                val parentPreferences = parentSettings.live?.let { it.preferences.live }
                // Don't use settings or old defaults unless ready
                if (!_ready.live) { // not ready yet, use defaults
                    channelPreferences = null
                    channelDefaults = null
                }
                // The email fallback order is: the stored value, then legacy defaults (any type
                // other than NONE counts as enabled), then the global default.
                var email = channelPreferences?.email
                email = email ?: (channelDefaults?.let { it.email != M2EmailNotificationType.NONE })
                email = email ?: (ChannelSpecificDefaults.default.email != M2EmailNotificationType.NONE)

                // P2P and A2P channels are always subscribed
                val defaultToSubscribedState =
                    if (link.channelType == ChannelTypeP2P().prefix() || link.channelType == ChannelTypeA2P().prefix()) true else null

                // The first non-null value wins, ending at false. A parent's threadsSubscribed
                // only counts when it is true and this link is a thread.
                val subscribed =
                    defaultToSubscribedState
                        ?: channelPreferences?.subscribed
                        ?: parentPreferences?.threadsSubscribed?.takeIf { it && isThread }
                        ?: channelDefaults?.subscribed
                        ?: false

                val filter =
                    channelPreferences?.filter ?: channelDefaults?.filter ?: ChannelSpecificDefaults.default.filter

                val push =
                    channelPreferences?.push ?: channelDefaults?.push ?: ChannelSpecificDefaults.default.push

                val threadReceiveDefaults =
                    channelPreferences?.threadsSubscribed ?: channelDefaults?.threadsSubscribed
                    ?: ChannelSpecificDefaults.default.threadsSubscribed

                // A non-null thread setting is forced to false when unsubscribed; null stays null.
                ChannelPreferencesOrDefaults(
                    subscribed,
                    filter,
                    email,
                    push,
                    threadReceiveDefaults?.let { it && subscribed },
                    ready = _ready.live,
                    canResetToDefault = false
                )
            }
        } else {
            ChannelPreferencesOrDefaults(
                subscribed = false,
                filter = ChannelSpecificDefaults.default.filter,
                email = false,
                push = false,
                threadsSubscribed = false,
                ready = false,
                canResetToDefault = false
            )
        }

        savedSettings
    }

    // Level to restore when unmuting. The fallback order is the stored restoreFilter, then the
    // scheme level, then the legacy default. A Mute or missing result becomes UnreadIndicator, so
    // unmuting never lands back on Mute.
    val restoreFilter = derived {
        val restore = settings.live?.restoreFilter?.toNotificationLevel()
            ?: relevantScheme.live.getOrNull()?.notificationDefaults?.level
            ?: defaults?.filter?.toNotificationLevel()

        (restore?.takeIf { it != ChatNotificationLevel.Mute }) ?: ChatNotificationLevel.UnreadIndicator
    }

    override val ready: Property<Boolean> = map(preferences) { it.ready }

    // The trigger runs each queued action in turn.
    override val saved = alterSettingChannel.trigger(lifetime) { it() }

    // Builds a link from the type prefix and id, with no defaults and no parent.
    constructor(
        lifetime: Lifetime,
        client: KCircletClient,
        workspace: Workspace,
        type: ChannelType,
        channelId: String
    ) : this(
        lifetime = lifetime,
        client = client,
        workspace = workspace,
        link = SimpleChannelEntityLink(type.prefix(), channelId, null),
        channelDefaults = null,
        parentSettings = property(null),
        providedChannelId = NULL_PROPERTY
    )

    // Defaults come from the contact's bridged record only if it resolves at construction time;
    // otherwise they are null and notificationDefaultsAsync fetches them.
    constructor(
        lifetime: Lifetime,
        client: KCircletClient,
        workspace: Workspace,
        contact: ChatContactRecord
    ) : this(
        lifetime = lifetime,
        client = client,
        workspace = workspace,
        link = SimpleContactEntityLink(contact),
        channelDefaults = contact
            .bridge(client.arena)
            .resolveOrNull()
            ?.ext?.notificationDefaults,
        parentSettings = property(null),
        providedChannelId = NULL_PROPERTY
    )


    // A null argument leaves that field unchanged. The change is queued instead of run directly.
    override fun alterSetting(
        subscribed: Boolean?,
        filter: NotificationFilter?,
        email: Boolean?,
        push: Boolean?,
        threadSubscribed: Boolean?
    ) {
        // trySend does not suspend. The channel is unbounded, so the request is always queued.
        alterSettingChannel.trySend {
            alterSettingAndWait(
                subscribed = subscribed,
                push = push,
                filter = filter,
                email = email,
                threadSubscribed = threadSubscribed
            )
        }
    }


    @Deprecated(
        "To be removed",
        replaceWith = ReplaceWith("")
    )
    // False only for the space news feed channel type.
    val supportEmailNotifications: Boolean get() {
        return link.channelType != SpaceNewsFeed().prefix()
    }


    fun resetSettings() {
        alterSettingChannel.trySend {
            // The reset runs inside withApiFlag for the ChatGroupNotifications flag.
            workspace.apiVersionsVm.withApiFlag(M2.Flags.ChatGroupNotifications) {
                resetChatGroupNotifications()
            }
        }
    }

    /**
     * Puts the channel's preferences back to its notification group's defaults: the scheme's level,
     * thread subscription and email setting.
     */
    private suspend fun resetChatGroupNotifications() {
        // With the scheme not loaded or no matching entry, nothing is changed.
        val defaults = relevantScheme.value.getOrNull() ?: return
        alterSettingAndWait(
            filter = defaults.notificationDefaults.level.toNotificationFilter(),
            email = defaults.emailsEnabled ?: false,
            threadSubscribed = defaults.notificationDefaults.subscribeToAllThreads
        )
    }

    // Merges the given values into the current record, applies that record locally, then sends
    // only the given values to the server, where null means unchanged.
    suspend fun alterSettingAndWait(
        subscribed: Boolean? = null,
        push: Boolean? = null,
        filter: NotificationFilter? = null,
        email: Boolean? = null,
        threadSubscribed: Boolean? = null
    ) {
        // An unknown id forces the channel to be created. If creation returns null, the method
        // returns without any update.
        val channelId = _channelId.value ?: run {
            // nothing to alter when the channel cannot be made
            val newChannel = link.createChannel(client) ?: return
            _channelId.value = newChannel.id
            newChannel.id
        }
        // With no record seen yet, the merge starts from a record whose fields are all null.
        val currentValue = settings.value
            ?: ChannelPreferences2(ChannelPreferencesArena2.id(channelId), null, null, null, null, null, null)
        val newSubscribed = subscribed ?: currentValue.subscribed
        val newFilter = filter ?: currentValue.filter
        // keep the current filter unless it is muted, so it can be restored later
        val restoreFilter = (if (currentValue.filter?.muted == true) currentValue.restoreFilter else currentValue.filter)

        val newEmail = email ?: currentValue.email
        val newPush = push ?: currentValue.push
        val newThreadSubscribed = threadSubscribed ?: currentValue.threadsSubscribed
        // The "0" id matches the Ref that handleArenaUpdates resolves, so the optimistic record
        // takes the fetched record's place.
        val optimisticUpdate = currentValue.copy(
            currentValue.arenaId,
            newSubscribed,
            newFilter,
            restoreFilter,
            newEmail,
            newPush,
            newThreadSubscribed,
            "0"
        )
        // The optimistic update goes in first, so settings and preferences reflect the change
        // before the server replies.
        client.arena.lookupArena(ChannelPreferencesArena2.id(channelId)).applyOptimisticUpdate(optimisticUpdate)
        client.api.notificationSettings().alterChannelPreferences2(channelId, subscribed, push, email, filter, threadSubscribed)
    }

    private suspend fun handleArenaUpdates(channelId: String) {
        val arenaId = ChannelPreferencesArena2.id(channelId)
        val refArena = client.arena.lookupArena(arenaId)
        // Subscribes first, so the record fetched below reaches settings through this listener.
        refArena.recordsLive<ChannelPreferences2>(lifetime)
            .forEach(lifetime) { records -> settings.value = records.firstOrNull() as? ChannelPreferences2 }

        // Suspends until the record is resolved or fetched; the result itself is discarded.
        Ref<ChannelPreferences2>("0", arenaId, client.arena).resolveOrFetchOrNull()
    }

    // Fetches only when no defaults were given or they lack subscribed. It returns null otherwise,
    // so startup skips the await.
    private suspend fun notificationDefaultsAsync(): Deferred<ChannelSpecificDefaults?>? =
        if (oldDefaults.value?.subscribed == null) {
            async(lifetime, Ui) {
                if (log.isDebugEnabled) {
                    log.debug("Getting default notification settings, current = ${oldDefaults.value}")
                }
                // Passes the current channel id, which may still be null, together with the link's
                // message id.
                client.api.notificationSettings().notificationDefaults(link.channelType, NotificationDefaultsContext(link.messageId, channelId))
            }
        } else null

    // Resolved values shown to the UI. ready is false only for placeholders, and canResetToDefault
    // can be true only in the scheme-based case.
    data class ChannelPreferencesOrDefaults(
        val subscribed: Boolean,
        val filter: NotificationFilter,
        val email: Boolean,
        val push: Boolean,
        val threadsSubscribed: Boolean?,
        val ready: Boolean,
        val canResetToDefault: Boolean
    )
}
