package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.getSelector
import circlet.platform.api.isTemporary
import circlet.platform.client.ArenaManager
import circlet.platform.client.ResolvedRecord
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

private val log: KLogger = KLoggers.logger("ClientArenaState")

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
                    stuckRefs.add("${outdatedRecord.record.getSelector()} - ${outdatedRecord.etag}")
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
    rec.firstOrNull { it.record.isTemporary }?.let {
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
                size(records.size)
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
