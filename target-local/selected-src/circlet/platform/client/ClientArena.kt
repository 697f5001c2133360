package circlet.platform.client

import circlet.platform.api.ARecord
import circlet.platform.api.Arena
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.client.arenas.Etag
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.map

/**
 * The client's copy of one arena: its records, kept up to date with the server while anyone
 * listens.
 */
interface ClientArena : Lifetimed {
    val arenaId: String
    val arenaSchema: Arena<*>?

    /**
     * True once the records can be read: connected (or restored), or fully loaded when asked to.
     */
    val ready: Property<Boolean>
    val connected: Property<Boolean>
    val loadedFully: Property<Boolean>
    val etag: Etag

    /**
     * Each record as it changes.
     */
    val updates: Source<ARecord>

    /**
     * The records changed together, as they change.
     */
    val batchUpdates: Source<BatchArenaUpdate>

    val batchedUpdatedRecords: Source<List<ARecord>> get() = batchUpdates.map { it.updated }

    fun <T : ARecord> allRecords(): Sequence<T>
    fun <T : ARecord> allRecordsList(): List<T>
    fun <T : ARecord> lookupRef(ref: Ref<T>, acceptUnresolved: Boolean = false): T?
    fun <T : ARecord> lookupOptionalRef(ref: Ref<T>): OptionalRecord<T>

    suspend fun ensureFullyLoaded()

    /**
     * Puts the client's versions of [records] over the server's until the server answers; only
     * records already cached, or temporary ones, may be given.
     */
    fun applyOptimisticUpdate(records: Iterable<ARecord>)

    fun unsafeApplyOptimisticUpdate(records: Iterable<ARecord>)
}

fun ClientArena.applyOptimisticUpdate(vararg records: ARecord) = applyOptimisticUpdate(records.asIterable())
