package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.Arena
import circlet.platform.api.isTombstoneArena
import circlet.platform.client.ArenaDebugInfo
import circlet.platform.client.ArenaPersistence
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.ArenaRestoredData
import circlet.platform.client.arenas.ClientArenaRecordsCache
import circlet.platform.client.arenas.EtagUnknown
import circlet.platform.client.arenas.Record
import circlet.platform.client.arenas.ServerRecord
import circlet.platform.client.records

import libraries.coroutines.extra.Lifetime

import runtime.reactive.Property
import runtime.reactive.property

/**
 * Arena holding tombstone records. It never connects, has no optimistic layer and always reports
 * EtagUnknown.
 */
internal class TombstoneArena(
    override val arenaId: String,
    override val arenaSchema: Arena<*>?,
    val persistence: ArenaPersistence?,
    preloadedArena: ArenaRestoredData?,
    lifetime: Lifetime,
    trace: String?
) : BaseClientArena(lifetime, trace) {
    override val cache: ClientArenaRecordsCache = ClientArenaRecordsCache(arenaId, persistence, null)
    override val subscriptions: ClientArenaSubscriptions = ClientArenaSubscriptions()

    init {
        require(isTombstoneArena(arenaId)) { "Tombstone arena should have ID ended with __TS__: arena ID = '$arenaId'" }
        if (preloadedArena != null) {
            // Restored data must carry the same etag this arena always reports.
            require(preloadedArena.etag == EtagUnknown) { "Tombstone arena should have unknown etag: etag = ${preloadedArena.etag}" }
            cache.records.putAll(
                preloadedArena.records.mapValues { (_, record) ->
                    Record(
                        optimistic = null,
                        server = ServerRecord.Actual(record.record, record.isTombstone, record.failureReason)
                    )
                }
            )
        }
    }

    /**
     * Never connected, yet it counts as fully loaded and ready from the start.
     */
    override val connected: Property<Boolean> = property(false)
    override val loadedFully: Property<Boolean> = property(true)
    override val ready: Property<Boolean> = property(true)

    override val etag: EtagUnknown get() = EtagUnknown

    override suspend fun addResolvedRecords(records: List<ResolvedRecord>): Collection<ARecord> {
        // Records already cached are never replaced. Only unseen IDs are stored, persisted and
        // returned, so an empty result means nothing was new.
        val newRecords = records.filter { it.record.id !in cache.recordIds }
        if (newRecords.isNotEmpty()) {
            cache.records.putAll(
                newRecords.associateBy(
                    { it.record.id },
                    {
                        Record(
                            optimistic = null,
                            server = ServerRecord.Actual(it.record, it.isTombstone, it.failureReason)
                        )
                    }
                )
            )
            cache.persistUpdates(newRecords)
        }
        return newRecords.map { it.record }
    }

    override val skipInFullResolve: Boolean get() = false
    /**
     * Optimistic updates are ignored, so records change only through preloading or
     * addResolvedRecords.
     */
    override fun applyOptimisticUpdate(records: Iterable<ARecord>) {
    }

    override fun unsafeApplyOptimisticUpdate(records: Iterable<ARecord>) {
    }

    override fun snapshot(): ArenaDebugInfo =
        ArenaDebugInfo(
            arenaId = arenaId,
            recordSize = size,
            trace = trace,
            loadedFully = loadedFully.value,
            recordType = records<ARecord>(true).firstOrNull()?.let { it::class.simpleName } ?: "<empty>",
            status = ArenaDebugInfo.ArenaStatus.TOMBSTONE
        )
}
