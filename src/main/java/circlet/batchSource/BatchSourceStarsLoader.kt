package circlet.batchSource

import circlet.platform.client.BatchArenaUpdate
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.UpdateKind

import libraries.coroutines.extra.Lifetime

import runtime.reactive.filter
import runtime.reactive.whenTrue

suspend fun ensureArena(
    arenaId: String,
    client: KCircletClient,
    lifetime: Lifetime,
    loadFully: Boolean,
    subscribeToUpdates: Boolean,
    trace: String,
    fireUpdated: (() -> Unit)?
): ClientArena {
    val arena = client.arena.lookupArena(arenaId, loadFully, trace)
    if (loadFully) {
        arena.ensureFullyLoaded()
    }
    // Both a matching batch update and the arena becoming connected call fireUpdated; either alone
    // is enough. Nothing is subscribed without a callback.
    if (subscribeToUpdates && fireUpdated != null) {
        arena.batchUpdates.filter { filterUpdate(it) }.forEach(lifetime) {
            fireUpdated()
        }
        arena.connected.whenTrue(lifetime) {fireUpdated()}
    }
    return arena
}

/**
 * Only server-side changes and optimistic updates count; every other update kind is ignored.
 */
fun filterUpdate(update: BatchArenaUpdate): Boolean {
    return update.kind == UpdateKind.CHANGES_ON_SERVER
            || update.kind == UpdateKind.OPTIMISTIC}
