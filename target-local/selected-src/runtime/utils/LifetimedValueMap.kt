package runtime.utils

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.nested

public class LifetimedValueMap<in K, out V>(
    parentLifetime: Lifetime
) : Lifetimed by NestedLifetimed(parentLifetime) {

    private val cache: MutableMap<K, Box<V>> = mutableMapOf()

    public val values: List<V> get() = cache.values.map { it.value }

    public fun getOrPut(key: @UnsafeVariance K, keyLifetime: Lifetime, computeValue: (@UnsafeVariance K, Lifetime) -> @UnsafeVariance V): LifetimedValue<V> {
        val box = cache.getOrPut(key) {
            // The value's lifetime is nested in the map's own, so ending the map ends every value,
            // and each value's termination removes its entry.
            val valueLifetime = lifetime.nested()
            Box(computeValue(key, valueLifetime), valueLifetime).also {
                it.lifetime.add { cache.remove(key) }
            }
        }
        // Every call adds one reference, including a cache hit; the value lives until all callers'
        // key lifetimes have ended.
        box.addReference(keyLifetime)

        return box
    }

    private data class Box<out V>(
        override val value: V,
        override val lifetime: LifetimeSource,
        var counter: Int = 0
    ) : LifetimedValue<V> {

        fun addReference(referenceLifetime: Lifetime) {
            counter++
            referenceLifetime.add { releaseReference() }
        }

        /**
         * Termination removes the entry, so a later getOrPut for the same key computes a fresh
         * value.
         */
        private fun releaseReference() {
            counter--
            if (counter <= 0) {
                lifetime.terminate()
            }
        }
    }
}
