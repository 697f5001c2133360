package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.client.ArenaManager
import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.ClientArenaRecordsCache
import circlet.platform.client.arenas.EtagUnknown
import libraries.coroutines.extra.Lifetime

/**
 * An arena that has no etag yet: every record fetched is taken as the server's latest. The first
 * connection gives it an etag and moves it to [ArenaWithEtag].
 */
class ArenaWithUnknownEtag(manager: ArenaManager, private val lifetime: Lifetime) : ClientArenaState(manager) {
    override suspend fun applyResolvedRecords(cache: ClientArenaRecordsCache, records: List<ResolvedRecord>): Collection<ARecord> {
        cache.putActualRecords(records)
        return records.map { it.record }
    }

    override suspend fun applyUpdatedRecords(cache: ClientArenaRecordsCache, response: ArenaUpdateResponse): Collection<ARecord> {
        val updated = super.applyUpdatedRecords(cache, response)
        val request = response.request
        if (request is ArenaUpdateRequest.Connect && cache.etag != EtagUnknown && !lifetime.isTerminated) {
            request.setState(ArenaWithEtag(manager))
        }
        return updated
    }
}
