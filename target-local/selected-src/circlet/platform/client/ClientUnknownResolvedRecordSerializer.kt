package circlet.platform.client

import circlet.platform.client.arenas.Etag
import circlet.platform.client.arenas.etag

import runtime.json.JsonObject
import runtime.json.get
import runtime.json.getString
import runtime.json.jsonObjectNode

class ClientUnknownResolvedRecordSerializer : ClientRecordsSerializer {
    companion object {
        private const val JsonKeyEtag = "rEtag"
        private const val JsonKeyRecord = "rRecord"
    }

    /**
     * These keys must match the ones read back by recordEtag and recordJson.
     */
    override fun serialize(record: ResolvedRecord): JsonObject = jsonObjectNode {
        put(JsonKeyEtag, record.etag.print())
        put(JsonKeyRecord, record.json)
    }

    /**
     * Throws if rEtag is missing, because the string is asserted non-null.
     */
    override fun recordEtag(json: JsonObject): Etag = json.getString(JsonKeyEtag)!!.etag()

    /**
     * Fails if rRecord is missing or is not a JSON object.
     */
    override fun recordJson(json: JsonObject): JsonObject = json[JsonKeyRecord] as JsonObject
}
