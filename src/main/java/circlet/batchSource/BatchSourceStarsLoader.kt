/*
 * Looks up client arenas and keeps a live view of the user's starred item ids. `ensureArena` looks
 * up one arena by id, optionally waits for a full load, and can wire a callback to server and
 * optimistic batch updates and to each reconnect. `BatchSourceStarsLoader` starts a UI coroutine
 * that touches extra arenas, then rebuilds `starred` from the star arena on every update. It sets
 * `ready` after the first read.
 */
package circlet.batchSource

import circlet.platform.client.BatchArenaUpdate
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.UpdateKind

import libraries.coroutines.extra.Lifetime

import runtime.reactive.filter
import runtime.reactive.whenTrue
import circlet.client.api.StarArena
import circlet.client.api.StarRecord
import circlet.common.star.StarredItemKind
import circlet.platform.metrics.Telemetry
import libraries.coroutines.extra.launch
import runtime.reactive.Property
import runtime.reactive.mutableProperty
import runtime.ui

suspend fun ensureArena(
    arenaId: String,
    client: KCircletClient,
    lifetime: Lifetime,
    loadFully: Boolean,
    subscribeToUpdates: Boolean,
    trace: String,
    fireUpdated: (() -> Unit)?
): ClientArena {
    // The `loadFully` flag is passed to the lookup and also drives the explicit wait below.
    val arena = client.arena.lookupArena(arenaId, loadFully, trace)
    if (loadFully) {
        arena.ensureFullyLoaded()
    }
    // Both conditions must hold; passing true with a null callback subscribes nothing.
    if (subscribeToUpdates && fireUpdated != null) {
        arena.batchUpdates.filter { filterUpdate(it) }.forEach(lifetime) {
            fireUpdated()
        }
        // The callback fires each time `connected` becomes true, so listeners refresh after a
        // reconnect as well as on batches.
        arena.connected.whenTrue(lifetime) {fireUpdated()}
    }
    return arena
}

/**
 * Keeps only batches of kind `CHANGES_ON_SERVER` or `OPTIMISTIC`; every other `UpdateKind` is
 * ignored by `ensureArena`.
 */
fun filterUpdate(update: BatchArenaUpdate): Boolean {
    return update.kind == UpdateKind.CHANGES_ON_SERVER
            || update.kind == UpdateKind.OPTIMISTIC}

/**
 * The ids of the items of [kind] the user starred, kept from the star arena for a go-to source (which also needs
 * [additionalArenas] connected to build its items); [ready] once the stars are read.
 */
class BatchSourceStarsLoader(
    val kind: StarredItemKind,
    lifetime: Lifetime,
    client: KCircletClient,
    val telemetry: Telemetry? = null,
    additionalArenas: List<String> = emptyList()
) {
    /**
     * Marked volatile because `read()` replaces the whole set rather than mutating it, so readers
     * on other threads see the newest set.
     */
    @Volatile
    var starred: Set<String> = emptySet()
        private set

    private val _ready = mutableProperty(false)
    val ready: Property<Boolean> get() = _ready

    init {
        lifetime.launch(ui) {
            additionalArenas.forEach { client.arena.lookupArena(it, false, "BatchSourceStarsLoader") }
            val arena = client.arena.lookupArena(StarArena.prefix, true, "BatchSourceStarsLoader")
            fun read() {
                // Archived stars and stars of other kinds are dropped, null `targetId`s are
                // skipped, and duplicate targets collapse in the set.
                starred = arena.allRecords<StarRecord>().filter { !it.archived && it.kind == kind }.mapNotNull { it.targetId }.toSet()
            }
            read()
            arena.updates.forEach(lifetime) { read() }
            // Set only after the first read and the update subscription, so anyone seeing true
            // finds `starred` already filled.
            _ready.value = true
        }
    }
}
