/*
 * Wraps a property and counts the live subscriptions to its changes. The flag turns true at the
 * first subscription and false when the last one's lifetime ends.
 */
package circlet.m2

import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Source
import runtime.reactive.mutableProperty

/** [source] as a property that tells whether anyone follows it ([hasSubscribers]), so its data is fetched only then. */
class ViewerTrackingProperty<T>(private val source: Property<T>) : Property<T> {
    private var viewers = 0
    private val _hasSubscribers: MutableProperty<Boolean> = mutableProperty(false)
    val hasSubscribers: Property<Boolean> get() = _hasSubscribers

    override val value: T get() = source.value

    override val changes: Source<T> = object : Source<T> {
        override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
            // An already ended lifetime would never run its cleanup, so counting it would keep the
            // flag true for good.
            if (lifetime.isTerminated) return
            viewers++
            _hasSubscribers.value = true
            lifetime.add {
                viewers--
                if (viewers == 0) _hasSubscribers.value = false
            }
            source.changes.forEach(lifetime, sink)
        }
    }
}
