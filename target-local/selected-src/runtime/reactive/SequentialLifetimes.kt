package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.nested

/**
 * Hands out nested lifetimes one at a time: [next] ends the one handed out before.
 */
class SequentialLifetimes(private val lifetime: Lifetime) {
    private var current: LifetimeSource? = null

    fun next(): LifetimeSource {
        val next = lifetime.nested()
        val previous = synchronized(this) { current.also { current = next } }
        previous?.terminate()
        return next
    }

    /**
     * Ends the current lifetime without starting another.
     */
    fun clear() {
        synchronized(this) { current.also { current = null } }?.terminate()
    }
}
