/*
 * Opens a channel of user status updates from the user status service, bound to the given lifetime
 * and the client's time zone.
 */
package circlet.app

import circlet.client.api.UserStatusUpdate
import circlet.client.api.impl.userStatusService
import circlet.platform.api.clientTimeZone
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ReceiveChannel
import libraries.coroutines.extra.LifetimeSource

private class SubscribeForUpdates(private val cache: UserStatusBadgeCacheV2, private val lt: LifetimeSource) {
    suspend operator fun invoke(scope: CoroutineScope): ReceiveChannel<UserStatusUpdate> {
        val userStatusService = cache.client.api.userStatusService()
        val timezone = clientTimeZone
        // With fewer than 100 cached users, subscribe only for them; otherwise for everyone
        val updateAreLimited = cache.statuses.size < 100
        // With 99 cached statuses, a snapshot list of those 99 keys is sent; at 100, the argument
        // is null.
        return userStatusService.subscribeForUpdates(lt, timezone, if (updateAreLimited) cache.statuses.keys.toList() else null)
    }
}
