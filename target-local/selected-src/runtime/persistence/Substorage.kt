package runtime.persistence

import libraries.coroutines.extra.Lifetime
import runtime.json.JsonElement

/**
 * The part of the persistence under the key prefix "[name]."; clearing it clears only that part.
 */
fun Persistence.substorage(name: String): Persistence = Substorage(this, "$name.")

private class Substorage(private val parent: Persistence, private val prefix: String) : Persistence {
    override suspend fun get(key: String): String? = parent.get(prefix + key)
    override suspend fun put(key: String, value: String) = parent.put(prefix + key, value)
    override suspend fun getJson(key: String): JsonElement? = parent.getJson(prefix + key)
    override suspend fun putJson(key: String, value: JsonElement) = parent.putJson(prefix + key, value)
    override suspend fun delete(key: String) = parent.delete(prefix + key)
    override suspend fun clear() = getAllKeys().forEach { delete(it) }
    override suspend fun getAllKeys(): List<String> = parent.getAllKeys().filter { it.startsWith(prefix) }.map { it.removePrefix(prefix) }
    override fun forEach(lifetime: Lifetime, key: String, callback: (String) -> Unit) = parent.forEach(lifetime, prefix + key, callback)
}

/**
 * Where the records of the arena [arenaId] are kept.
 */
fun Persistence.arenaPersistence(arenaId: String): PersistentArenaStorage = LegacyPersistentArenaStorage(substorage("arena.$arenaId"))
