package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.selector
import circlet.platform.api.isTemporary
import circlet.platform.client.ArenaManager
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.ArenaRestoredData
import circlet.platform.client.arenas.ClientArenaRecordsCache
import circlet.platform.client.arenas.Etag
import circlet.platform.client.arenas.EtagUnknown
import circlet.platform.client.arenas.Record
import circlet.platform.client.arenas.ServerRecord
import circlet.platform.metrics.action
import circlet.platform.metrics.message
import circlet.platform.metrics.name
import circlet.platform.metrics.size
import libraries.coroutines.extra.Lifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers


/**
 * Lists server records that are cached but marked outdated, skipping entries with no server part.
 */
internal val ClientArenaRecordsCache.outdated: List<ARecord>
    get() = records.values.mapNotNull { (it.server as? ServerRecord.Outdated)?.record }

/**
 * Stores records of [outdated] that have no server record in cache yet as outdated
 * and returns them. Records already outdated with the same etag are reported as stuck.
 */
internal fun ClientArenaRecordsCache.putOutdatedRecords(
    outdated: Collection<ResolvedRecord>
): List<ARecord> {
    val stuckRefs = mutableSetOf<String>()
    val actualOutdated = outdated.mapNotNull { outdatedRecord ->
        when (val record = records[outdatedRecord.record.id]?.server) {
            // No server record cached yet, so this one gets stored as outdated below.
            null -> outdatedRecord
            is ServerRecord.Outdated -> {
                // A record counts as stuck only when the server keeps returning the same etag it
                // was already outdated at; the flag makes each one log a single warning.
                if (record.etag == outdatedRecord.etag && !record.stuck) {
                    record.stuck = true // report only once
                    stuckRefs.add("${outdatedRecord.record.selector} - ${outdatedRecord.etag}")
                }
                // Records already outdated, or already actual, are left untouched and not
                // returned.
                null
            }
            else -> null
        }
    }

    if (actualOutdated.isNotEmpty()) {
        // Temporary entries are dropped before storing so the server record replaces its temporary
        // id instead of sitting beside it.
        removeTemporaryRecords(actualOutdated)
        records.putAll(actualOutdated.map { rec ->
            rec.record.id to Record(
                optimistic = records[rec.record.id]?.optimistic?.setOptValue(rec),
                server = ServerRecord.Outdated(
                    rec.record, rec.isTombstone, rec.failureReason, rec.etag
                )
            )
        })
    }

    if (stuckRefs.isNotEmpty()) {
        // Only the first three stuck refs are listed to keep the warning short.
        log.warn {
            "[$arenaId] some of refs in cache are stuck in outdated state: ${stuckRefs.take(3).joinToString(",")}\n$this"
        }
    }

    return actualOutdated.map { it.record }
}

/**
 * Keeps each of [servers] (server records of this cache), with its optimistic version, as outdated at [etag].
 */
internal fun ClientArenaRecordsCache.markOutdated(servers: Collection<ServerRecord>, etag: Etag) {
    servers.forEach { server ->
        records[server.record.id] = Record(records[server.record.id]?.optimistic, ServerRecord.Outdated(server.record, server.isTombstone, server.failureReason, etag))
    }
}

internal fun ClientArenaRecordsCache.putActualRecords(
    actual: Collection<ResolvedRecord>
) {
    if (actual.isNotEmpty()) {
        removeTemporaryRecords(actual)
        records.putAll(actual.map { rec ->
            rec.record.id to Record(
                optimistic = records[rec.record.id]?.optimistic?.setOptValue(rec),
                server = ServerRecord.Actual(rec.record, rec.isTombstone, rec.failureReason)
            )
        })
    }
}

private fun ClientArenaRecordsCache.removeTemporaryRecords(rec: Collection<ResolvedRecord>) {
    // Records from the server must carry real ids; a temporary id here throws before anything in
    // the cache is changed.
    rec.firstOrNull { it.record.isTemporary() }?.let {
        throw IllegalStateException("server id shouldn't be equal to temporary id for any record from server, but is in $it")
    }

    rec.mapNotNull {
        it.record.temporaryId
    }.takeIf(Collection<String>::isNotEmpty)?.let {
        records.keys.removeAll(it)
    }
}

fun getInitialState(etag: Etag, manager: ArenaManager, lifetime: Lifetime): ClientArenaState {
    // An unknown etag gets a state that needs the lifetime; a known etag needs only the manager.
    return if (etag == EtagUnknown) {
        ArenaWithUnknownEtag(manager, lifetime)
    } else {
        ArenaWithEtag(manager)
    }
}

/**
 * Reloads [records] from server and then invokes [callback]. Failures are logged, not rethrown.
 */
internal suspend fun ArenaManager.reload(
    arenaId: String,
    records: Collection<ARecord>,
    trace: String,
    callback: (() -> Unit)? = null,
) {
    try {
        // An empty collection skips metrics and reload, but the callback still runs.
        if (records.isNotEmpty()) {
            metrics?.report {
                name(arenaId)
                action("$trace:resolveFromServer")
                // Only ten ids go into the metric message to bound its size; size still reports
                // the full count.
                message("first 10 ids = ${records.take(10).joinToString(",", transform = { record -> "{${record.arenaId}, ${record.id}}" })}")
                size(records.size.toLong())
            }

            val refs = records.map { rec ->
                Ref<ARecord>(rec.id, rec.arenaId, this)
            }
            this.reload(refs)
        }

        callback?.invoke()
    } catch (t: Throwable) {
        // Any failure, including one thrown by the callback, is logged here and never reaches the
        // caller.
        log.error(t, "reload of ${records.firstOrNull()?.arenaId} failed")
    }
}

/**
 * How an arena takes in records: the rules differ while its etag is unknown (nothing to compare
 * with) and once it has one.
 */
abstract class ClientArenaState(protected val manager: ArenaManager) {

    fun restore(cache: ClientArenaRecordsCache, restored: ArenaRestoredData) {
        cache.putActualRecords(restored.records.values)
        cache.etag = restored.etag
        cache.etagFullyLoaded = restored.etagFullyLoaded
        cache.loadedFully = restored.etagFullyLoaded != EtagUnknown
    }

    /**
     * Takes in the records of an arena update: they are the server's at [ArenaUpdateResponse.etag],
     * which becomes the arena's etag. Returns the records that changed.
     */
    open suspend fun applyUpdatedRecords(cache: ClientArenaRecordsCache, response: ArenaUpdateResponse): Collection<ARecord> {
        cache.putActualRecords(response.records)
        cache.etag = response.etag
        if (response.full) {
            cache.etagFullyLoaded = response.etag
            cache.loadedFully = true
        }
        cache.hasAllUpdatesFromEtag = response.etag
        cache.persistUpdates(response.records)
        return response.records.map { it.record }
    }

    /**
     * Takes in records fetched to resolve refs. Returns the records that changed.
     */
    abstract suspend fun applyResolvedRecords(cache: ClientArenaRecordsCache, records: List<ResolvedRecord>): Collection<ARecord>

    /**
     * The server had too many changes to send: every cached record is outdated at [etag] and is
     * fetched again; [callback] runs when they are.
     */
    suspend fun invalidateAndReload(cache: ClientArenaRecordsCache, etag: Etag, callback: () -> Unit) {
        val cached = cache.records.values.mapNotNull { it.server }
        cache.markOutdated(cached, etag)
        cache.etag = etag
        manager.reload(cache.arenaId, cached.map { it.record }, "tooManyUpdates", callback)
    }
}
