package libraries.async

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Maps the elements concurrently, at most [parallelism] at a time; the results keep the element order.
 */
suspend fun <T, R> Iterable<T>.mapAsync(parallelism: Int = Int.MAX_VALUE, transform: suspend (T) -> R): List<R> = coroutineScope {
    val permits = Semaphore(parallelism.coerceIn(1, Int.MAX_VALUE))
    map { element -> async { permits.withPermit { transform(element) } } }.awaitAll()
}
