package circlet.platform.client

import circlet.platform.client.arenas.Etag
import runtime.json.JsonObject

/**
 * How a record of an arena is saved: with its etag ([unknown], for arenas without an etag), or as
 * its JSON alone when all records share the arena's etag ([default]).
 */
interface ClientRecordsSerializer {
    fun serialize(record: ResolvedRecord): JsonObject
    fun recordEtag(json: JsonObject): Etag
    fun recordJson(json: JsonObject): JsonObject

    companion object {
        val unknown: ClientRecordsSerializer = ClientUnknownResolvedRecordSerializer()

        fun default(arenaEtag: Etag): ClientRecordsSerializer = object : ClientRecordsSerializer {
            override fun serialize(record: ResolvedRecord): JsonObject = record.json ?: error("record ${record.selector} has no JSON to save")
            override fun recordEtag(json: JsonObject): Etag = arenaEtag
            override fun recordJson(json: JsonObject): JsonObject = json
        }
    }
}
