/*
 * Wraps a client arena so that every fire of the returned signal also schedules an update of that
 * arena.
 */
package circlet.todo

import circlet.platform.client.ClientArena
import circlet.platform.client.arenas.ClientArenaImpl
import runtime.reactive.Signal
import runtime.reactive.SignalImpl

/**
 * Refreshes a client arena from the server on demand: each fire of [signal] asks the server for
 * the arena's updates, as a server push would.
 */
class RefreshFlowService(private val arena: ClientArenaImpl) {
    private val signal = object : SignalImpl<Unit>() {
        override fun fire(value: Unit) {
            super.fire(value)
            // Subscribers are notified first, then the arena is asked to update.
            arena.scheduleUpdateOnServerPush()
        }
    }

    fun signal(): Signal<Unit> = signal
}

/**
 * Null for an arena the client does not keep itself (nothing to refresh).
 */
fun ClientArena.refreshFlowService(): RefreshFlowService? = (this as? ClientArenaImpl)?.let { RefreshFlowService(it) }
