package runtime.persistence

import runtime.json.JsonElement
import runtime.json.JsonBuilderContext
import runtime.json.asObject
import runtime.json.asValue
import runtime.json.get
import runtime.json.intValue
import runtime.json.boolValue
import runtime.json.stringValue

/**
 * Where the records of arenas are kept between runs.
 */
interface PersistentArenaStorage {
    suspend fun clear()
    suspend fun getAll(): PersistentArenaStorageState
    suspend fun update(records: List<PersistentRecord>, meta: PersistedArenaMeta)
}

class PersistentArenaStorageState(val records: List<JsonElement>, val arenaMeta: PersistedArenaMeta)

class PersistentRecord(val id: String, val etag: String, val record: JsonElement)

fun JsonBuilderContext.jsonify(meta: PersistedArenaMeta) {
    put("etag", meta.etag)
    put("etagFullyLoaded", meta.etagFullyLoaded)
    put("checksum", meta.checksum)
    put("exceptArchived", meta.exceptArchived)
}

/**
 * Reads the meta written by [jsonify]; null (or no object) gives null.
 */
fun JsonElement?.parse_PersistedArenaMeta(): PersistedArenaMeta? {
    val obj = (this ?: return null).asObject()
    return PersistedArenaMeta(
        etag = obj["etag"]?.asValue()?.stringValue() ?: "",
        etagFullyLoaded = obj["etagFullyLoaded"]?.asValue()?.stringValue() ?: "",
        checksum = obj["checksum"]?.asValue()?.intValue(),
        exceptArchived = obj["exceptArchived"]?.asValue()?.boolValue()
    )
}
