/*
 * State of an arena before its first connect. Fetched records are stored as current, and the etag
 * each was read at is noted. When a connect response leaves the cache with a known etag, the arena
 * switches to ArenaWithEtag. Records read at another etag that the response did not carry are then
 * marked outdated and reloaded.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.client.ArenaManager
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.ClientArenaRecordsCache
import circlet.platform.client.arenas.Etag
import circlet.platform.client.arenas.EtagUnknown
import libraries.coroutines.extra.Lifetime

/**
 * An arena that has no etag yet: every record fetched is taken as the server's latest. The first
 * connection gives it an etag and moves it to [ArenaWithEtag]; records read at another etag than
 * that one may have changed in between, so they are fetched again.
 */
class ArenaWithUnknownEtag(manager: ArenaManager, private val lifetime: Lifetime) : ClientArenaState(manager) {
    /**
     * Maps each record id to the etag it was last read at; a later read of the same id overwrites
     * the entry.
     */
    private val readAt = mutableMapOf<String, Etag>()

    override suspend fun applyResolvedRecords(cache: ClientArenaRecordsCache, records: List<ResolvedRecord>): Collection<ARecord> {
        cache.putActualRecords(records)
        records.forEach { readAt[it.id] = it.etag }
        return records.map { it.record }
    }

    override suspend fun applyUpdatedRecords(cache: ClientArenaRecordsCache, response: ArenaUpdateResponse): Collection<ARecord> {
        val updated = super.applyUpdatedRecords(cache, response)
        val request = response.request
        // Only a connect that produced a known etag switches the state; a terminated lifetime
        // skips the switch and the reload.
        if (request is ArenaUpdateRequest.Connect && cache.etag != EtagUnknown && !lifetime.isTerminated) {
            request.setState(ArenaWithEtag(manager))
            // Records the connect response carried are already at the new etag, so they are left
            // out of the stale set.
            val answered = response.records.mapTo(HashSet()) { it.id }
            // Example: readAt is {a→e1, b→e2}, the cache etag is e2 and nothing was answered, so
            // only a is stale; ids no longer in the cache are dropped.
            val stale = readAt.filter { (id, etag) -> etag != cache.etag && id !in answered }.keys.mapNotNull { cache.records[it]?.server }
            cache.markOutdated(stale, cache.etag)
            manager.reload(cache.arenaId, stale.map { it.record }, "readBeforeConnect")
        }
        return updated
    }
}
