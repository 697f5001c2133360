package circlet.platform

import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property

/**
 * Calls [sink] with each value and the one before it (null for the first).
 */
fun <T> Property<T>.forEachWithPrevious(lifetime: Lifetime, sink: (T?, T) -> Unit) {
    var previous: T? = null
    forEach(lifetime) { next ->
        sink(previous, next)
        previous = next
    }
}
