/*
 * Caches values that are produced by a suspending factory, storing one CompletableDeferred per key
 * in an SLRUMap guarded by a mutex. The first caller for a key inserts an empty deferred under the
 * lock and computes the value outside it. Concurrent callers for that key find the same deferred
 * and await it, so they share one computation. A failed computation removes its entry and passes
 * the error to every waiter.
 */
package libraries.collections

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class SLRUCache<K, V>(
    protectedQueueSize: Int,
    probationalQueueSize: Int,
    onDropFromCache: (K, V) -> Unit = { _, _ -> },
    private val createValue: suspend (K) -> V
) {
    private val mutex = Mutex()
    private val values = SLRUMap<K, CompletableDeferred<V>>(
        protectedQueueSize,
        probationalQueueSize
    ) { key, value ->
        // only values that were already computed can be handed to the drop listener
        @OptIn(ExperimentalCoroutinesApi::class)
        if (value.isCompleted) onDropFromCache(key, value.getCompleted())
    }

    suspend fun get(key: K): V {
        val (isNew, deferredValue) = mutex.withLock {
            val value = values.get(key)
            if (value == null) {
                true to CompletableDeferred<V>().also { values[key] = it }
            } else {
                false to value
            }
        }

        if (isNew) {
            try {
                // createValue runs outside the lock, so a slow creation does not block lookups of
                // other keys.
                deferredValue.complete(createValue.invoke(key))
            } catch (e: Throwable) {
                // NonCancellable lets the cleanup still take the lock when the failure is a
                // cancellation. The identity check avoids removing a newer deferred that another
                // caller inserted for the same key.
                withContext(NonCancellable) {
                    mutex.withLock {
                        if (values.get(key) === deferredValue) values.remove(key)
                    }
                }
                // Completing exceptionally wakes current awaiters with the same error instead of
                // leaving them suspended.
                deferredValue.completeExceptionally(e)
                throw e
            }
        }

        return deferredValue.await()
    }

    suspend fun remove(key: K): V? {
        val oldValue = mutex.withLock {
            values.remove(key)
        }
        // The await happens after the lock is released, so a still-pending entry delivers its
        // value or error to the remover.
        return oldValue?.await()
    }
}
