package runtime.reactive

import kotlin.coroutines.CoroutineContext
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch

/**
 * Posts at most one value per [millis]: the first value starts the interval, and the latest value seen in
 * it is posted, on [context], when it ends.
 */
fun <T> Source<T>.throttle(context: CoroutineContext, millis: Long): Source<T> {
    val source = this
    return object : Source<T> {
        override fun forEach(lifetime: Lifetime, sink: (T) -> Unit) {
            var latest: Maybe<T> = Maybe.None
            val lock = Any()
            source.forEach(lifetime) { value ->
                val start = synchronized(lock) {
                    val idle = latest is Maybe.None
                    latest = Maybe.Just(value)
                    idle
                }
                if (start) lifetime.launch(context) {
                    kotlinx.coroutines.delay(millis)
                    val last = synchronized(lock) { latest.also { latest = Maybe.None } }
                    if (last is Maybe.Just && !lifetime.isTerminated) sink(last.value)
                }
            }
        }
    }
}

fun <T> Source<T>.throttle(context: CoroutineContext, millis: Int): Source<T> = throttle(context, millis.toLong())
