package circlet.app

import circlet.client.api.UserStatusBadge
import circlet.client.api.UserStatusUpdate
import circlet.client.api.impl.userStatusService
import circlet.platform.api.UserTiming
import circlet.platform.api.event
import circlet.platform.api.clientTimeZone
import circlet.platform.client.ConnectionStatus
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFlux
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.nestedOrTerminated
import libraries.klogging.KLogging
import runtime.markAsLazy
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty
import runtime.reactive.view
import runtime.ui

class UserStatusBadgeCacheV1(client: KCircletClient) : UserStatusBadgeCache {
    companion object : KLogging()

    /**
     * One property per user, shared by all callers; guarded by synchronizing on the map itself.
     */
    private val statuses = mutableMapOf<String, MutableProperty<UserStatusBadge?>>()

    init {
        val lifetime = client.lifetime.nestedOrTerminated()
        val reloadChannel = Channel<Unit>(Channel.CONFLATED)
        // Reload requests are conflated; the delay throttles how often a full reload can run.
        reloadChannel.launchForEach(lifetime, ui) {
            reload(client)
            delay(2000)
        }
        client.connectionStatus.view(lifetime) { lt, status ->
            if (status is ConnectionStatus.Connected) {
                launch(lt, ui) {
                    // The connection may drop before this coroutine starts; skipping then avoids
                    // subscribing on a dead lifetime.
                    if (lt.isTerminated) return@launch
                    durableFlux(lt, client, { ltlt ->
                        client.api.userStatusService().subscribeForUpdates(ltlt.nestedOrTerminated(), clientTimeZone)
                    }, { update ->
                        when (update) {
                            is UserStatusUpdate.Reload -> reloadChannel.trySend(Unit)
                            is UserStatusUpdate.Update -> synchronized(statuses) { applyActualStatuses(update.statuses) }
                        }
                    })
                    // A full reload after connecting catches changes missed while disconnected,
                    // since the subscription only delivers later updates.
                    this@UserStatusBadgeCacheV1.reload(client)
                }
            }
        }
    }

    private suspend fun reload(client: KCircletClient) {
        val actual = client.api.userStatusService().statuses(clientTimeZone)
        UserTiming.event("UserStatusBadgeCache:reload") {
            // Set of user ids present in this reload, used to clear everyone else.
            val hasActualStatus = actual.map { it.userId }.toSet()
            logger.trace { "Obtained ${actual.size} actual user status badges " }
            synchronized(statuses) {
                applyActualStatuses(actual)
                // Users missing from the actual list no longer have a status.
                statuses
                    .filterKeys { it !in hasActualStatus }
                    .forEach { it.value.value = null }
            }
        }
    }

    private fun applyActualStatuses(actual: List<UserStatusBadge>) {
        UserTiming.event("✋UserStatusBadgeCache:applyActualStatuses:${actual.size}") {
            actual.forEach {
                // A badge with neither a system nor a custom part counts as no status and is
                // stored as null.
                val value = if (it.system != null || it.custom != null) {
                    it
                }
                else {
                    null
                }
                val prop: MutableProperty<UserStatusBadge?> = statuses.getOrPut(it.userId) { mutableProperty(value) }
                // Compares against the raw update rather than the normalized value, so an update
                // with neither system nor custom clears an existing badge.
                if (prop.value != it) {
                    prop.value = value;
                }
            }
        }
    }

    override fun getStatus(userId: String, badge: UserStatusBadge?): MutableProperty<UserStatusBadge?> {
        synchronized(statuses) {
            // The first caller's badge seeds the property; later calls for the same user return
            // the existing property and ignore their badge argument.
            return statuses.getOrPut(userId) { markAsLazy { mutableProperty(badge) } }
        }
    }
}
