package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.client.ArenaDebugInfo
import kotlinx.coroutines.channels.SendChannel
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers

/**
 * Represents status of arena updates (changes) processing.
 *
 * Implementations should provide information about current status for debugging purposes.
 */
interface ClientArenaStatus {
    /**
     * true if arena updates should be processed
     */
    fun shouldUpdate(): Boolean

    /**
     * true if arena should be reconnected
     */
    fun shouldReconnect(): Boolean

    /**
     * Should be called when state of subscribed items is changed.
     *
     * @param isEmpty whether arena has no subscribed items
     */
    fun onSubscriptionsChanged(isEmpty: Boolean)

    /**
     * Returns status info of arena state, specially created for DevTools.
     */
    fun devToolsStatus(): ArenaDebugInfo.ArenaStatus

    /**
     * The factory returns a Status, so callers depend only on the interface and never name the
     * implementation.
     */
    companion object {
        fun create(
            arenaId: String,
            config: ClientArenaConfig,
            serverUpdatesChannel: SendChannel<ArenaUpdateRequestType>,
            lifetime: Lifetime,
            statusListener: (shouldUpdate: Boolean) -> Unit
        ): ClientArenaStatus = Status(arenaId, config, serverUpdatesChannel, lifetime, statusListener)
    }
}

/**
 * This logger is private to the file, so it does not clash with the one of the same name in the
 * state file.
 */

/**
 * Five minutes: 5 * 60 * 1000 = 300000 milliseconds.
 */
private const val ARENA_DISCONNECT_DELAY_MS = 5 * 60 * 1000
