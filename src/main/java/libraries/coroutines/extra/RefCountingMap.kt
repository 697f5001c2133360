/*
 * Shares one value per key among callers, created under a per-key mutex and reference-counted per
 * usage lifetime. getOrCreate builds a missing value on a lifetime nested in the map's lifetime,
 * then adds a reference for the caller's lifetime. When the counter's callback runs and
 * cleanupValues is true, remove is launched on the map's lifetime. It drops the entry and
 * terminates its lifetime only if references are no longer in use. clear forces that removal for
 * every key that has a lock.
 */
package libraries.coroutines.extra

import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

public class RefCountingMap<K : Any, V : Any>(
    private val lifetime: Lifetime,
    private val context: CoroutineContext,
    private val cleanupValues: Boolean = true
) {
    private val locks = ConcurrentHashMap<K, Mutex>()
    private val values = ConcurrentHashMap<K, RefCountingValue<V>>()

    /**
     * Counts only entries whose references are in use, so entries still waiting for asynchronous
     * removal are excluded.
     */
    public val size get() = values.entries.count { it.value.refs.isInUse }

    public val keysInUse get() = values.entries
        .filter { it.value.refs.isInUse }
        .mapTo(LinkedHashSet()) { it.key }

    public suspend fun getOrCreate(usageLifetime: Lifetime, key: K, valueConstructor: suspend (Lifetime) -> V): V {
        val lock = locks.computeIfAbsent(key) { Mutex() }
        return lock.withLock {
            val value = values[key] ?: run {
                val newValue = doCreate(key, valueConstructor)
                values.putIfAbsent(key, newValue) ?: newValue
            }
            value.refs.addRef(usageLifetime)
            value.value
        }
    }

    public suspend fun clear() {
        locks.keys.forEach {
            remove(it, force = true)
        }
    }

    private suspend fun doCreate(key: K, valueConstructor: suspend (Lifetime) -> V): RefCountingValue<V> {
        val valueLifetime = lifetime.nested()
        try {
            // Once the last reference is gone, drop the entry asynchronously
            val refs = RefCounter {
                if (cleanupValues) {
                    lifetime.launch(context) {
                        remove(key)
                    }
                }
            }

            val value = valueConstructor(valueLifetime)
            return RefCountingValue(valueLifetime, refs, value)
        } catch (e: Throwable) {
            // Terminates the nested lifetime when construction fails, then rethrows, so nothing is
            // stored in values.
            valueLifetime.terminate()
            throw e
        }
    }

    private suspend fun remove(key: K, force: Boolean = false): RefCountingValue<V>? {
        val lock = locks[key] ?: return null
        return lock.withLock {
            values[key]?.takeIf {
                force || it.refs.isNotInUse
            }?.also {
                values.remove(key)
                it.lifetime.terminate()
            }
        }
    }
}
