package circlet.platform.api.services

import circlet.platform.api.ARecord
import circlet.platform.api.Ref

/**
 * The server's arena service: loads and follows arenas and resolves refs to records.
 */
interface RefService {
    suspend fun batchUpdates(requests: List<LoadArenaRequest>): List<ArenaResponse>
    suspend fun connectArenas(requests: List<LoadArenaRequest>): List<ArenaResponse>
    suspend fun resolveRecords(refs: List<ResolveRefRequest>, skippedArenas: List<String>?): List<ResolveRefsResponse>
    suspend fun resolveRecordsWithEtags(refs: List<Ref<out ARecord>>): ResolvedRecords
    suspend fun updates(arenaId: String, etag: String): ArenaResponse
}
