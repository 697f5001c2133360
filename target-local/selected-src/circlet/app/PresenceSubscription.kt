package circlet.app

import circlet.client.api.UserPresenceUpdate
import circlet.client.api.impl.userPresenceService
import circlet.platform.client.KCircletClient
import circlet.platform.client.durableFlux
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.nestedOrTerminated

// Subscribes to presence updates for the lifetime and then loads the full list of online users
internal class PresenceSubscription(private val lt: Lifetime, private val client: KCircletClient, private val cache: UserOnlinePresenceCache, private val reloads: Channel<Unit>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The connection lifetime may have ended before this coroutine starts; subscribing then
        // would be pointless.
        if (lt.isTerminated)
            return
        lt.durableFlux(client, {
            val service = client.api.userPresenceService()
            service.subscribeForUpdates(it.nestedOrTerminated())
        }) {
            when (it) {
                is UserPresenceUpdate.Reload -> reloads.trySend(Unit)
                is UserPresenceUpdate.Update -> synchronized(cache.statuses) {
                    cache.applyActualStatuses(it.statuses)
                }
            }
        }
        // Runs after the subscription is set up, so online changes from before it are still picked
        // up by the full load.
        cache.reload(client)
    }
}
