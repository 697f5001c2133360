package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.Ref
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit

/**
 * Refs to fetch, in chunks of [chunkSize].
 */
internal class ResolveRefsRequests(val refs: List<Ref<*>>, val chunkSize: Int) {
    /**
     * Runs [f] on every chunk, at most [parallelism] at a time; the results keep the chunks' order.
     */
    suspend fun <R> mapAsync(parallelism: Int, f: suspend (List<Ref<*>>) -> R): List<R> = coroutineScope {
        val permits = Semaphore(parallelism)
        refs.chunked(chunkSize).map { chunk -> async { permits.withPermit { f(chunk) } } }.awaitAll()
    }
}
