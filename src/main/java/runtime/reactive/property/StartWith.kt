/*
 * Ignores p's current value: the result shows initial until p's changes source posts, and after
 * that each posted value.
 */
package runtime.reactive.property

import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.mutableProperty

/** Holds [initial] until [p] changes, then follows [p]. */
fun <T> Lifetimed.startWith(p: Property<T>, initial: T): Property<T> {
    val result = mutableProperty(initial)
    p.changes.forEach(lifetime) { result.value = it }
    return result
}
