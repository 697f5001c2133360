package runtime.persistence

import libraries.coroutines.extra.Lifetime
import runtime.json.JsonElement
import runtime.json.jsonElement
import runtime.json.text

class InMemoryPersistence : Persistence {
    val lock = Any()

    private val listeners = PersistenceListeners()
    private val map = HashMap<String, String>()

    /**
     * Values are stored as JSON text and parsed again on every read.
     */
    override suspend fun getJson(key: String): JsonElement? =
        get(key)?.let { jsonElement(it) }

    override suspend fun putJson(key: String, value: JsonElement) =
        put(key, value.text())

    override suspend fun put(key: String, value: String) {
        // Notifying inside the lock delivers listener calls in the same order as the map writes.
        synchronized(lock) {
            map[key] = value
            listeners.notify(key, value)
        }
    }

    override suspend fun get(key: String): String? = synchronized(lock) { map[key] }

    override suspend fun clear() = synchronized(lock) { map.clear() }

    override suspend fun delete(key: String) {
        synchronized(lock) {
            // Deleting an absent key does nothing and sends no null notification.
            if (map.contains(key)) {
                map.remove(key)
                listeners.notify(key, null)
            }
        }
    }

    override fun forEach(lifetime: Lifetime, key: String, callback: (String) -> Unit) {
        listeners.forEach(lifetime, key, callback)
    }

    override suspend fun getAllKeys() = map.keys.toList()
    val size get() = map.size
}
