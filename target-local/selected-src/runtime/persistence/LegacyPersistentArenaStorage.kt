package runtime.persistence

import runtime.json.JsonElement
import runtime.json.jsonElement
import runtime.json.jsonObjectNode
import runtime.json.text

class LegacyPersistentArenaStorage(private val commonPersistence: Persistence) : PersistentArenaStorage {
    /**
     * This clears the whole shared persistence, not only arena keys.
     */
    override suspend fun clear() {
        commonPersistence.clear()
    }

    override suspend fun getAll(): PersistentArenaStorageState {
        val metaJson = commonPersistence.getJson("persisted_arena_meta")

        // Without stored meta, the empty meta is used.
        val persistedArenaMeta =
            metaJson?.let(JsonElement?::parse_PersistedArenaMeta) ?: PersistedArenaMeta.empty

        // Every key except the meta key is read back as an arena record.
        val arenas = commonPersistence
            .getAllKeys()
            .filter { it != "persisted_arena_meta" }
            .let { commonPersistence.batchGetJson(it) }
            .map { it.second as JsonElement }

        return PersistentArenaStorageState(records = arenas, arenaMeta = persistedArenaMeta)
    }


    override suspend fun update(records: List<PersistentRecord>, meta: PersistedArenaMeta) {
        // Records are written before the meta, so the meta is written only after every record put
        // has finished.
        commonPersistence.batchPutJson(records.map { it.id to it.record })
        commonPersistence.putJson(
            "persisted_arena_meta",
            jsonObjectNode {
                jsonify(meta)
            }
        )
    }

    // Writes each pair one by one as JSON text.
    private suspend fun Persistence.batchPutJson(keyValuePairs: List<Pair<String, JsonElement>>) {
        keyValuePairs.forEach { put(it.first, it.second.text()) }
    }

    // Reads each key one by one; missing keys map to null.
    private suspend fun Persistence.batchGetJson(keys: List<String>): List<Pair<String, JsonElement?>> =
        keys.map { it to get(it)?.let { json -> jsonElement(json) } }
}
