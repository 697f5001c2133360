package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.ARecord
import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.client.ResolvedRecord

/**
 * Fetches the records of refs from the server; a ref not found gives a failure (with a tombstone
 * unless [resolve]'s acceptUnresolved is set).
 */
interface ResolveRefsService {
    suspend fun resolve(refs: List<Ref<ARecord>>, acceptUnresolved: Boolean): List<OptionalRecord<ResolvedRecord>>
}
