package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.client.ResolvedRecord
import circlet.platform.client.arenas.Etag

/**
 * The records an update brought, the etag they are at, and whether they are the whole arena.
 */
class ArenaUpdateResponse(val records: List<ResolvedRecord>, val etag: Etag, val full: Boolean, val request: ArenaUpdateRequest)
