/*
 * Tracks undo lifetimes, each nested in the owner lifetime, in a map keyed by K; entries leave the
 * map when their lifetime ends.
 */
package circlet.teams

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.nested

/**
 * Keeps one undo lifetime per key while an undo is still possible: [create] starts it (ending an earlier one of the same
 * key), [terminate] and [terminateAll] end it when the change can no longer be undone.
 */
class UndoLifetimeManager<K>(private val lifetime: Lifetime) {
    private val pending = LinkedHashMap<K, LifetimeSource>()

    fun create(key: K): LifetimeSource {
        // Ends any earlier undo of this key first, so a key never holds two live lifetimes.
        terminate(key)
        val undo = lifetime.nested()
        pending[key] = undo
        // Removes the entry only while it still maps to this lifetime, so a newer lifetime of the
        // same key stays.
        undo.add { if (pending[key] === undo) pending.remove(key) }
        return undo
    }

    fun terminate(key: K) {
        pending.remove(key)?.terminate()
    }

    fun terminateAll() {
        // The values are copied first because each termination callback removes its entry from the
        // map.
        pending.values.toList().forEach { it.terminate() }
        pending.clear()
    }
}
