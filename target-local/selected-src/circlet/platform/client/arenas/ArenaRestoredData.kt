package circlet.platform.client.arenas

import circlet.platform.client.ResolvedRecord

/**
 * A null exceptArchived means the restored data carries no archived-filter setting.
 */
data class ArenaRestoredData(val records: Map<String, ResolvedRecord>, val etag: Etag, val etagFullyLoaded: Etag, val exceptArchived : Boolean? = null)
