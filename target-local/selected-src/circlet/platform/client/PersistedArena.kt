package circlet.platform.client

import circlet.platform.client.arenas.Etag
import runtime.json.JsonObject

/**
 * checksum and exceptArchived may be null; records are raw JSON read back with serializer.
 */
class PersistedArena(
    val etag: Etag,
    val etagFullyLoaded: Etag,
    val checksum: Int?,
    val records: List<JsonObject>,
    val serializer: ClientRecordsSerializer,
    val exceptArchived: Boolean?
)
