package runtime.utils

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import runtime.defaultTimeService

/**
 * Caches one item per key; an item stays while any viewer lifetime holds it, and unheld items are
 * evicted once the count exceeds numberToKeepAlive.
 */
class LifetimedRetainer<TKey, TItem>(private val numberToKeepAlive: Int) {
    private val mutexes = mutableMapOf<TKey, MutexWithUsersCount>()
    private class MutexWithUsersCount(var users: Int, val mutex: Mutex)
    // Serializes work per key; the per-key mutex is dropped once nobody uses it.
    private suspend fun <T> withLock(key: TKey, action: suspend () -> T): T {
        val mutex = mutexes.getOrPut(key) { MutexWithUsersCount(0, Mutex()) }
        // Counted before waiting on the lock, so another caller's cleanup never drops a mutex
        // someone is queued on.
        mutex.users++
        try {
            return mutex.mutex.withLock { action() }
        } finally {
            mutex.users--
            mutexes.entries.removeAll { it.value.users == 0 && !it.value.mutex.isLocked }
        }
    }

    suspend fun item(viewerLifetime: Lifetime, key: TKey, value: suspend (Lifetime) -> TItem): TItem {
        val result = withLock(key) {
            getItem(key, viewerLifetime) ?: run {
                val ls = LifetimeSource()
                // The new item's lifetime is terminated when the item is evicted.
                putItem(key, value(ls), ls, viewerLifetime)
            }
        }
        cleanDead()
        return result
    }


    private val alive = mutableMapOf<TKey, ItemWrapper>()

    inner class ItemWrapper(val key: TKey, val item: TItem, val channelLifetime: LifetimeSource,
                            var lastAccess: Long = defaultTimeService.now()) {
        val keepers: MutableList<Lifetime> = ArrayList()
    }

    private fun getItem(key: TKey, viewerLifetime: Lifetime) =
        alive[key]?.also { touch(it, viewerLifetime) }?.item

    private fun putItem(key: TKey, item: TItem, ls: LifetimeSource, viewerLifetime: Lifetime): TItem {
        val wrapper = ItemWrapper(key, item, ls)
        touch(wrapper, viewerLifetime)
        alive[key] = wrapper
        return wrapper.item
    }

    // Marks the wrapper as used and keeps it held for as long as the viewer lifetime lives.
    private fun touch(wrapper: ItemWrapper, viewerLifetime: Lifetime) {
        wrapper.lastAccess = defaultTimeService.now()
        wrapper.channelLifetime
            .also { check(!it.isTerminated) { "can't add lifetime to already terminated wrapper" } }
        wrapper.keepers.add(viewerLifetime)
        // Once the viewer ends it stops holding the item, which makes the item evictable.
        viewerLifetime.add { wrapper.keepers.remove(viewerLifetime) }
    }

    /**
     * Never creates an item and skips the per-key mutex; returns null for a key not held.
     */
    fun lookupLocked(viewerLifetime: Lifetime, key: TKey): TItem? {
        val result = alive[key]?.also { touch(it, viewerLifetime) }?.item
        cleanDead()
        return result
    }

    suspend fun forEach(foo: suspend (TItem) -> Unit) =
        alive.values.toList().forEach {
            foo(it.item)
        }

    // Over the limit, terminates the least recently accessed item that no viewer holds.
    private fun cleanDead() {
        if (alive.size > numberToKeepAlive) {
            // Evicts at most one item per call, and held items are never chosen.
            val toRemove = alive.filter { it.value.keepers.isEmpty() }.minByOrNull { it.value.lastAccess }
            if (toRemove != null) {
                alive[toRemove.key]!!.channelLifetime.terminate()
                alive.remove(toRemove.key)
            }
        }
    }
}
