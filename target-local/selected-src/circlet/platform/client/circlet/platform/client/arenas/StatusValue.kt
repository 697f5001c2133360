package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.aNow
import circlet.platform.api.millis
import circlet.platform.client.ArenaDebugInfo

/**
 * Lifecycle states of an arena. Each state moves to the next by replacing itself through
 * status.setValue.
 */
internal sealed interface StatusValue : ClientArenaStatus {
    class Live(val status: Status) : StatusValue {
        override fun shouldReconnect(): Boolean = true
        override fun shouldUpdate(): Boolean = true

        override fun onSubscriptionsChanged(isEmpty: Boolean) {
            if (isEmpty) {
                status.setValue(Suspended(status))
            }
        }

        override fun devToolsStatus(): ArenaDebugInfo.ArenaStatus = ArenaDebugInfo.ArenaStatus.LIVE
    }

    class Suspended(val status: Status) : StatusValue {
        private val since = aNow.millis

        // Set when an update was skipped while suspended, so that an Update request
        // is sent once subscriptions appear again.
        private var hasUpdates = false

        /**
         * Remembers the skipped update so that one Update request is sent when the arena becomes
         * live again.
         */
        override fun shouldUpdate(): Boolean {
            hasUpdates = true
            return false
        }

        override fun shouldReconnect(): Boolean {
            // The default of 300_000 ms allows five minutes of suspension before the arena stops
            // reconnecting.
            val delay = status.config.testOnlyDisconnectDelay?.toInt() ?: 300_000
            val reconnect = aNow.millis - since < delay
            // Once the delay has passed, the arena moves to Disconnected, which never reconnects
            // by itself.
            if (!reconnect) {
                status.setValue(Disconnected(status))
            }
            return reconnect
        }

        override fun onSubscriptionsChanged(isEmpty: Boolean) {
            if (!isEmpty) {
                status.setValue(Live(status))
                if (hasUpdates) {
                    status.serverUpdatesChannel.trySend(ArenaUpdateRequestType.Update)
                }
            }
        }

        override fun devToolsStatus(): ArenaDebugInfo.ArenaStatus = ArenaDebugInfo.ArenaStatus.SUSPENDED
    }

    class Disconnected(val status: Status) : StatusValue {
        override fun shouldReconnect(): Boolean = false
        override fun shouldUpdate(): Boolean = false

        override fun onSubscriptionsChanged(isEmpty: Boolean) {
            if (!isEmpty) {
                status.setValue(Live(status))
                // Leaving Disconnected needs a full Connect request, not just an Update.
                status.serverUpdatesChannel.trySend(ArenaUpdateRequestType.Connect)
            }
        }

        override fun devToolsStatus(): ArenaDebugInfo.ArenaStatus = ArenaDebugInfo.ArenaStatus.DISCONNECTED
    }
}
