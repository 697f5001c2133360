package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.client.ArenaManager
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.ClientArenaRecordsCache

/**
 * An arena at a known etag: a fetched record read at that etag is current; one read at another
 * etag is outdated and is fetched again.
 */
class ArenaWithEtag(manager: ArenaManager) : ClientArenaState(manager) {
    override suspend fun applyResolvedRecords(cache: ClientArenaRecordsCache, records: List<ResolvedRecord>): Collection<ARecord> {
        val (actual, other) = records.partition { it.etag == cache.etag || it.isTombstone }
        cache.putActualRecords(actual)
        val outdated = cache.putOutdatedRecords(other)
        if (outdated.isNotEmpty()) {
            manager.reload(cache.arenaId, outdated, "outdated")
        }
        return actual.map { it.record } + outdated
    }
}
