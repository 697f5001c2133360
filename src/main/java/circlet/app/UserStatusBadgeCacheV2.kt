/*
 * Caches each user's status badge as a reactive property and keeps the cache in step with the
 * server's status stream. Callers get properties from getStatus. A durable subscription waits
 * until the client is online. It then subscribes either for all users or, when partial
 * subscription is enabled on both sides, only for cached users, and later sends add and remove
 * changes for them. Throttled reload requests pass through a conflated channel to reload on the ui
 * dispatcher, and reload and pushed updates both write into the shared statuses map.
 */
package circlet.app

import circlet.client.api.UserStatusBadge
import circlet.client.api.UserStatusService
import circlet.client.api.UserStatusSubscriptionMod
import circlet.client.api.UserStatusUpdate
import circlet.client.api.impl.userStatusService
import circlet.platform.api.UserTiming
import circlet.platform.api.clientTimeZone
import circlet.platform.api.nowMs
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFlux
import circlet.platform.metrics.MetricId
import circlet.platform.metrics.action
import circlet.platform.metrics.totalUsers
import circlet.workspaces.ApiVersionsVm
import circlet.withContext
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.addOrCallImmediately
import libraries.coroutines.extra.launchForEach
import libraries.klogging.KLogging
import runtime.markAsLazy
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.Source
import runtime.reactive.awaitValue
import runtime.reactive.fire
import runtime.reactive.map
import runtime.reactive.merge
import runtime.reactive.throttle
import runtime.ui

class UserStatusBadgeCacheV2(internal val client: KCircletClient,
                             private val flags : ApiVersionsVm,
                             private val partialFFEnabled: Boolean) : UserStatusBadgeCache {

    /**
     * Keyed by user id. Entries are created by getStatus or when the server reports a user, and
     * are removed only by cleanupNotUsedStatuses.
     */
    internal val statuses : MutableMap<String, TrackableStatusProperty> = mutableMapOf()

    /**
     * Fired after each subscription and on server Reload events; throttled to one per 2000 ms and
     * mapped to a full reload.
     */
    private val reload = Signal.create<Unit>()
    /**
     * Fired when getStatus creates an entry in partial mode; it drives both New reloads (500 ms
     * throttle) and subscription changes (60000 ms throttle).
     */
    private val added = Signal.create<Unit>()
    private val metric : MetricId?

    init {
        // Conflated, so only the latest unconsumed request is kept while a reload is still
        // running.
        val channel = Channel<Reload>(Channel.CONFLATED)
        merge(reload.throttle(ui, 2000L).map { Reload.All },
              added.throttle(ui, 500L).map { Reload.New })
            .forEach(client.lifetime) { channel.trySend(it) }
        logger.debug("Partial FF enabled = $partialFFEnabled")
        client.lifetime.durableFlux(
            client,
            { lt ->
                client.connectionStatus.awaitValue(lt, 60000L, ConnectionStatus::online)
                // Partial mode needs both the constructor switch and the server feature flag, and
                // it is decided again on each connection.
                val partialSupported = partialFFEnabled && flags.isFeatureEnabled(UserStatusService.Flags.PartialSubscription)
                // The consumer is bound to this connection's lifetime, so a reconnect starts a new
                // consumer with the newly computed mode.
                channel.launchForEach(lt, ui) { reload(it, partialSupported) }

                return@durableFlux when {
                    !partialSupported -> with(client.api.userStatusService()) {
                        subscribeForUpdates(lt, clientTimeZone).also {
                            // Fetches current statuses after subscribing, so changes made before
                            // the stream started are not missed.
                            reload.fire()
                        }
                    }
                    else -> {
                        // Prunes stale entries and marks the rest as tracked, which gives
                        // trackFollowedUsers its starting point for later diffs.
                        cleanupNotUsedStatuses()
                        UserStatusService.Flags.PartialSubscription.withContext {
                            client.api.userStatusService().subscribeForUpdates(lt, clientTimeZone)
                        }.also {
                            trackFollowedUsers(lt)
                            reload.fire()
                        }
                    }
                }
            },
            { when(it) {
                is UserStatusUpdate.Reload -> reload.fire()
                is UserStatusUpdate.Update -> applyActualStatuses(it.statuses)
            } })
        // Null when the client has no telemetry, and reportSubMod then records nothing.
        metric = client.telemetry?.alloc(client.lifetime, "user_statuses")
    }

    companion object : KLogging()

    internal enum class Reload {
        All,
        New
    }

    /**
     * The badge argument only seeds a new entry; an existing entry keeps its value. Every call
     * refreshes the entry's access time, so it counts as recently used.
     */
    override fun getStatus(userId: String, badge: UserStatusBadge?): Property<UserStatusBadge?> =
        statuses.getOrPut(userId) {
            markAsLazy {
                if (partialFFEnabled)
                    added.fire()
                TrackableStatusProperty(badge)
            }
        }.apply { access = nowMs }

    /**
     * Keeps entries that have a live subscriber or were accessed in the last 60000 ms. For
     * example, an entry with no subscribers last read 90 s ago is dropped. Every surviving entry
     * is then marked as tracked on the server.
     */
    private fun cleanupNotUsedStatuses() {
        val since = nowMs - 60000L
        statuses.keys.retainAll(statuses.filterValues { it.isRecentUsed(since) }.keys)
        statuses.values.forEach { it.trackedOnServer = true }
    }

    private fun trackFollowedUsers(lifetime: Lifetime) {
        val channel = Channel<Unit>(Channel.CONFLATED)
        channel.launchForEach(lifetime, ui) {
            // Captured before cleanup, because cleanup marks every remaining entry as tracked.
            val trackedOnServer = statuses.filterValues { it.trackedOnServer }.keys.toSet()
            cleanupNotUsedStatuses()
            // toAdd holds entries created since the last pass, and toRemove holds tracked entries
            // that were just pruned.
            val toAdd = statuses.keys - trackedOnServer
            val toRemove = trackedOnServer - statuses.keys
            if (toAdd.isEmpty() && toRemove.isEmpty()) return@launchForEach

            // Both sides under 100 sends an incremental change. Growing to 100 or more switches to
            // all users. Shrinking below 100 from 100 or more sends the full list, for example 120
            // tracked and 80 cached sends those 80 ids. Both sides at 100 or more sends nothing.
            val mod: UserStatusSubscriptionMod? =
                when {
                    trackedOnServer.size < 100 && statuses.size < 100 -> UserStatusSubscriptionMod.UsersMod(
                        toAdd.takeIf { it.isNotEmpty() }?.toList(),
                        toRemove.takeIf { it.isNotEmpty() }?.toList()
                    )

                    trackedOnServer.size < 100 && statuses.size >= 100 -> UserStatusSubscriptionMod.All

                    trackedOnServer.size >= 100 && statuses.size < 100 -> UserStatusSubscriptionMod.Users(statuses.keys.toList())
                    else -> null
                }
            mod?.also {
                reportSubMod(it)
                UserStatusService.Flags.PartialSubscription.withContext {
                    client.api.userStatusService().modifySubscription(it)
                }
            }
        }
        // Only new entries start a pass, at most once per 60000 ms.
        added.throttle(ui, 60000L).forEach(lifetime) { channel.trySend(it) }
    }

    /**
     * Records the cache size and which kind of subscription change was sent, with add and remove
     * counts for incremental changes.
     */
    private fun reportSubMod(mod: UserStatusSubscriptionMod) {
        client.telemetry?.also {
            metric ?.let { m ->
                it.update(m) {
                    totalUsers(statuses.size)
                    when(mod) {
                        is UserStatusSubscriptionMod.All -> action("switch_to_all")
                        is UserStatusSubscriptionMod.Users -> action("switch_to_users")
                        is UserStatusSubscriptionMod.UsersMod -> {
                            action("mod_partial")
                            mod.add?.let {
                                prop("add", it.size)
                            }
                            mod.remove?.let {
                                prop("remove", it.size)
                            }
                        }
                    }
                }
            }
        }
    }

    internal suspend fun reload(request: Reload, partialSupported: Boolean) {
        val actualStatuses : List<UserStatusBadge>
        val allRequested : Set<String>
        if (partialSupported) {
            val users = when(request) {
                Reload.All -> statuses
                Reload.New -> statuses.filterValues { !it.hasServerValue }
            }.keys.toSet().takeIf { it.isNotEmpty() } ?: return
            allRequested = users
            actualStatuses = UserStatusService.Flags.PartialSubscription.withContext {
                client.api.userStatusService().statuses(clientTimeZone, users.toList())
            }
        }
        else {
            // In full mode every cached user counts as requested.
            allRequested = statuses.keys
            actualStatuses = client.api.userStatusService().statuses(clientTimeZone)
        }

        val reloadUserStatuses = UserTiming.start("UserStatusBadgeCache:reload")
        try {
            logger.debug { "Obtained ${actualStatuses.size} actual user status (all requested = ${allRequested.size})" }
            applyActualStatuses(actualStatuses)
            // Requested users missing from the response are cleared: requesting a, b and c and
            // receiving a and b sets c to null.
            cleanupOutdatedStatuses(allRequested - actualStatuses.map{it.userId})
        }
        finally { UserTiming.end(reloadUserStatuses) }
    }

    private fun applyActualStatuses(actual: List<UserStatusBadge>) {
        for (it in actual) {
            // A badge with neither a system nor a custom status is stored as null.
            val value = (it.takeIf { item -> item.system != null || item.custom != null })
            // The server may report users that are not cached yet, and these get entries too.
            statuses.getOrPut(it.userId) {
                markAsLazy { TrackableStatusProperty(value) }
            }.apply {
                hasServerValue = true
                this.value = value
            }
        }
    }
    private fun cleanupOutdatedStatuses(cleanup: Set<String>) {
        statuses.filterKeys { it in cleanup }.values.forEach {
            it.value = null
            // Marked as having a server value, so New reloads do not fetch them again.
            it.hasServerValue = true
        }
    }

    /**
     * Delegates value handling to an ordinary mutable property and adds bookkeeping used by
     * cleanup and reload.
     */
    class TrackableStatusProperty private constructor(private val prop : runtime.reactive.MutableProperty<UserStatusBadge?>) :
        runtime.reactive.MutableProperty<UserStatusBadge?> by prop {

        constructor(initialValue: UserStatusBadge?) : this(runtime.reactive.mutableProperty<UserStatusBadge?>(initialValue))


        /**
         * Number of subscriptions that are still alive.
         */
        var usages : Int = 0
        var access : Long = nowMs
        /**
         * Set once the server has supplied a value, even a null one.
         */
        var hasServerValue : Boolean = false
        /**
         * Set by cleanupNotUsedStatuses and compared against the current keys to build
         * subscription diffs.
         */
        var trackedOnServer : Boolean = false

        // Subscriptions are counted so that statuses shown somewhere are kept in the cache
        override val changes: Source<UserStatusBadge?> = object : Source<UserStatusBadge?> {
            // Each subscription refreshes the access time. Only a live lifetime is counted, and
            // its count is removed when that lifetime ends.
            override fun forEach(lifetime: Lifetime, sink: (UserStatusBadge?) -> Unit) {
                access = nowMs
                if (!lifetime.isTerminated) {
                    usages++
                    lifetime.addOrCallImmediately { usages-- }
                }
                prop.changes.forEach(lifetime, sink)
            }
        }

        fun isRecentUsed(sinceMs: Long) =
            usages > 0 || access > sinceMs
    }
}
