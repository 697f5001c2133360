/*
 * Queues each reload request on the channel with trySend, which does not suspend the caller.
 */
package circlet.app

import kotlinx.coroutines.channels.Channel

internal class ReloadSender(private val channel: Channel<UserStatusBadgeCacheV2.Reload>) : (UserStatusBadgeCacheV2.Reload) -> Unit {
    override fun invoke(it: UserStatusBadgeCacheV2.Reload) {
        channel.trySend(it)
    }
}
