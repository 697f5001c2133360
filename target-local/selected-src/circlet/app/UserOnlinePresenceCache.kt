package circlet.app

import circlet.client.api.UserPresence
import circlet.client.api.impl.userPresenceService
import circlet.platform.api.UserTiming
import circlet.platform.client.KCircletClient
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.delay
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.launchForEach
import libraries.coroutines.extra.nestedOrTerminated
import runtime.markAsLazy
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty
import runtime.reactive.view
import runtime.ui

class UserOnlinePresenceCache {
    internal val statuses : MutableMap<String, MutableProperty<Boolean>> = mutableMapOf()

    internal fun init(client: KCircletClient) {
        val lt = client.lifetime.nestedOrTerminated()

        // Conflated, so reload requests arriving during a reload collapse into one
        val reloads = Channel<Unit>(Channel.CONFLATED)
        reloads.launchForEach(lt, ui) {
            reload(client)
            // Pauses after each reload, so at most one reload runs per two seconds; requests
            // arriving meanwhile are merged by the conflated channel.
            delay(2000)
        }

        // Each connection status change starts a new subscription tied to that status lifetime, so
        // the previous one ends with it.
        client.connectionStatus.view(lt) { statusLt, _ ->
            statusLt.launch(ui, block = PresenceSubscription(statusLt, client, this@UserOnlinePresenceCache, reloads))
        }
    }

    internal suspend fun reload(client: KCircletClient) {
        val service = client.api.userPresenceService()
        val actual = service.onlineStatuses()
        val kotlin = "UserPresenceStatusCache:reload"
        val timing = UserTiming.start(kotlin)
        try {
                val hasActualStatus =  actual.toSet()
                synchronized(statuses) {
                    applyActualStatuses(actual.map { UserPresence(it, true) })
                    // Any cached user missing from the fresh list is set offline, including ones
                    // first created lazily by getStatus.
                    val offlines = statuses.filter { it.key !in hasActualStatus }
                    for (offline in offlines) {
                        offline.value.value = false
                    }
                }
        } finally {
            UserTiming.end(timing)
        }
    }

    internal fun applyActualStatuses(actual: List<UserPresence>) {
        val timing = UserTiming.start("UserOnlinePresenceCache:applyActualStatuses:${actual.size}")
        try {
            actual.forEach {
                val statusVal = statuses.getOrPut(it.user) { mutableProperty(it.online) }
                // A user already marked online is never set offline here; only reload clears stale
                // entries, so a false update for an online user is ignored.
                if (!statusVal.value)
                    statusVal.value = it.online
            }
        }
        finally {
            UserTiming.end(timing)
        }
    }

    fun getStatus(userId: String, initial: Boolean = false): MutableProperty<Boolean> {
        synchronized(statuses) {
            // Unknown users get a lazily created property starting at the given initial value
            // until a reload or update sets it.
            return statuses.getOrPut(userId) { markAsLazy { mutableProperty(initial) } }
        }
    }
}
