/*
 * Stores each exception under a new random UUID key, so entries never overwrite each other;
 * takeAll reads and then deletes every key.
 */
package circlet.exceptionsHandler

import java.util.UUID
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.persistence.Persistence

/**
 * Client exceptions kept on this machine (as their JSON, one key each, in a persistence of its own) while there is no
 * client to report them to.
 */
class ClientExceptionCache(private val persistence: Persistence) {
    suspend fun put(exception: JsonObject) {
        // A new key on every call: putting the same exception twice keeps two copies.
        persistence.putJson(UUID.randomUUID().toString(), exception)
    }

    /**
     * Every kept exception, removed from the cache.
     */
    suspend fun takeAll(): List<JsonElement> =
        persistence.getAllKeys().mapNotNull { key -> persistence.getJson(key).also { persistence.delete(key) } }
}
