package platform.common

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SuspendableHashMap<K, V> {
    private val map: MutableMap<K, V> = mutableMapOf()
    private val mutex = Mutex()

    suspend fun computeIfAbsent(
        key: K,
        mappingFunction: suspend (K) -> V
    ): V = mutex.withLock {
        // mappingFunction runs while the lock is held, so it must not call back into this map or
        // it deadlocks (Mutex is not reentrant). A stored null value counts as absent and is
        // recomputed.
        map[key] ?: mappingFunction(key).also { map[key] = it }
    }

    suspend fun remove(key: K): V? = mutex.withLock { map.remove(key) }

    suspend fun filter(
        handler: (Map.Entry<K, V>) -> Boolean
    ): List<Map.Entry<K, V>> = mutex.withLock { filterNonSync(handler) }

    suspend fun removeIf(
        handler: (Map.Entry<K, V>) -> Boolean
    ) = mutex.withLock { filterNonSync(handler).forEach { map.remove(it.key) } }

    suspend fun replaceIf(
        newValue: V,
        handler: (Map.Entry<K, V>) -> Boolean
    ) = mutex.withLock { filterNonSync(handler).forEach { map[it.key] = newValue } }

    suspend fun clear() = mutex.withLock { map.clear() }

    /**
     * Caller must hold the mutex; filter copies matching entries into a list first, so removeIf
     * and replaceIf can then mutate the map without a concurrent modification error.
     */
    private fun filterNonSync(
        handler: (Map.Entry<K, V>) -> Boolean
    ): List<Map.Entry<K, V>> = map.entries.filter(handler)
}
