package circlet.todo

import circlet.platform.client.ClientArena
import circlet.platform.client.arenas.ClientArenaImpl
import runtime.reactive.awaitFirst

/**
 * Waits until the arena's next check for server updates has finished (at once for an arena the
 * client does not keep itself).
 */
suspend fun ClientArena.waitForUpdates() {
    (this as? ClientArenaImpl)?.testOnlyCheckServerUpdatesFinished?.awaitFirst(lifetime)
}
