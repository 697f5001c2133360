package runtime.reactive.property

import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.reactive.Source
import runtime.ui

/**
 * Collects the values that come within [millis] of the first one and posts them as one list.
 */
fun <T> Source<T>.throttle(millis: Int, context: CoroutineContext = ui): Source<List<T>> {
    val source = this
    return object : Source<List<T>> {
        override fun forEach(lifetime: Lifetime, sink: (List<T>) -> Unit) {
            var pending: MutableList<T>? = null
            val lock = Any()
            source.forEach(lifetime) { value ->
                val start = synchronized(lock) {
                    val list = pending
                    if (list == null) {
                        pending = mutableListOf(value)
                        true
                    } else {
                        list.add(value)
                        false
                    }
                }
                if (start) lifetime.launch(context) {
                    kotlinx.coroutines.delay(millis.toLong())
                    val batch = synchronized(lock) { pending.also { pending = null } }
                    if (batch != null && !lifetime.isTerminated) sink(batch)
                }
            }
        }
    }
}
