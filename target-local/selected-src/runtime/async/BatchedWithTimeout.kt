package runtime.async

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import runtime.reactive.Source

/**
 * Hands what the source fires to [handler] in batches: a batch starts with the first value and
 * takes every value fired within [timeoutMs] after it. Batches are handled one after another.
 */
fun <T> Source<T>.batchedWithTimeout(lifetime: Lifetime, timeoutMs: Long, context: CoroutineContext, handler: suspend (List<T>) -> Unit) {
    val pending = Channel<T>(Channel.UNLIMITED)
    forEach(lifetime) { pending.trySend(it) }
    launch(lifetime, context) {
        while (true) {
            val first = pending.receive()
            delay(timeoutMs)
            val batch = mutableListOf(first)
            while (true) batch += pending.tryReceive().getOrNull() ?: break
            handler(batch)
        }
    }
}
