package runtime.persistence

import libraries.coroutines.extra.Lifetime
import runtime.json.JsonElement

/**
 * A key-value store of strings (JSON values stored as their text).
 */
interface Persistence {
    suspend fun get(key: String): String?
    suspend fun put(key: String, value: String)
    suspend fun getJson(key: String): JsonElement?
    suspend fun putJson(key: String, value: JsonElement)
    suspend fun delete(key: String)
    suspend fun clear()
    suspend fun getAllKeys(): List<String>

    /**
     * Calls [callback] with each value later put under [key], while [lifetime] lives.
     */
    fun forEach(lifetime: Lifetime, key: String, callback: (String) -> Unit)
}

/**
 * The JSON values of all keys (keys whose value went away meanwhile are skipped).
 */
suspend fun Persistence.getAllJson(): List<JsonElement> = getAllKeys().mapNotNull { getJson(it) }
