/*
 * Declares the paged list contract and the factories that build its implementation. Each factory
 * fixes how items are mapped, how keys keep them unique, how many items each request asks for, and
 * whether the first page loads at once, then passes these to XPagedListOnFluxImpl. reloadOnConnect
 * rebuilds the list to the depth it had before a reconnect.
 */
package circlet.platform.client

import kotlinx.coroutines.sync.Mutex
import runtime.async.AtomicInt
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.reactive.MutableProperty
import runtime.reactive.SignalImpl
import libraries.coroutines.extra.Lifetimed

/**
 * A list paged from the server that starts over when the connection comes back.
 */
interface XPagedListOnFlux<T> : XBasicFlux<T> {
    val client: ConnectionStatusSource
    /**
     * Given where the next page starts (null for the first), returns how many items to ask for.
     */
    val batchSizeFn: (String?) -> Int
    val pendingRequests: AtomicInt
    val mutex: Mutex

    /**
     * Where the next page starts; null for the first.
     */
    var start: String?
    val total: MutableProperty<Int>
    val failure: MutableProperty<String>
    /**
     * Signal for load outcomes: a page of data or a reset.
     */
    val batches: SignalImpl<BatchResult<T>>

    suspend fun reset()

    /**
     * After a reconnect, loads the pages loaded so far again.
     */
    suspend fun reloadOnConnect() {
        // Does nothing once the lifetime has ended.
        if (lifetime.isTerminated) return
        // Remembers how many items were shown before reset, so that depth is loaded again.
        val loaded = elements.value.size
        reset()
        // The loop stops on lifetime end, on no more pages, or once the count is reached, and it
        // may overshoot. For example, with 50 loaded and pages of 20, three calls run and leave
        // 60.
        while (!lifetime.isTerminated && hasMore.value && elements.value.size < loaded) {
            if (!more()) break
        }
    }
}

/**
 * What one load of a paged list did.
 */
sealed class BatchResult<T> {
    /**
     * totalCount may be null.
     */
    class More<T>(val data: List<T>, val totalCount: Int?) : BatchResult<T>()
    class Reset<T> : BatchResult<T>()
}

/**
 * A page just loaded: the page, its items that were new, how many items the list has now, and the
 * page size asked for.
 */
class BatchPaginationSnapshot<out T>(val batch: Batch<@UnsafeVariance T>, val added: List<T>, val loaded: Int, val batchSize: Int)

/**
 * Decides, from a page just loaded, whether another page can follow.
 */
typealias HasNextBatchFn<T> = (BatchPaginationSnapshot<T>) -> Boolean

/**
 * More pages follow while the server gives a next position and the page was not empty.
 */
val defaultHasMoreFn: HasNextBatchFn<Any?> = { snapshot -> snapshot.batch.next != null && snapshot.batch.data.isNotEmpty() }

/**
 * Ignores the start position, so every page asks for the same size.
 */
fun batchSizeLambda(batchSize: Int): (String?) -> Int = { batchSize }

/**
 * A paged list of [getBatch]'s pages, items mapped by [mapper] and kept unique by [keyFn].
 */
fun <TBatch, TResult> Lifetimed.xPagedListOnFlux(
    client: ConnectionStatusSource,
    batchSize: Int,
    keyFn: (TBatch) -> String,
    loadImmediately: Boolean,
    afterUpdated: (suspend (data: List<TResult>, total: Int) -> Unit)?,
    mapper: (TBatch) -> TResult,
    getBatch: suspend (BatchInfo) -> Batch<TBatch>
): XPagedListOnFlux<TResult> = XPagedListOnFluxImpl(
    lifetime, { _, data -> data.map(mapper) }, client, batchSize, afterUpdated, getBatch, keyFn, defaultHasMoreFn, loadImmediately
)

/**
 * Shortcut with 30 items per page, toString keys, no mapping, no afterUpdated hook, and the first
 * page loaded only when asked.
 */
fun <T> Lifetimed.xPagedListOnFlux(
    client: ConnectionStatusSource,
    batchSize: Int = 30,
    keyFn: (T) -> String = { it.toString() },
    getBatch: suspend (BatchInfo) -> Batch<T>
): XPagedListOnFlux<T> = xPagedListOnFlux(client, batchSize, keyFn, false, null, { it }, getBatch)

/**
 * A paged list of [flux]'s pages of [pageSize] items, kept unique by [mapper]'s key; [reverse] shows them in the
 * opposite of the server's order. The first page is asked for at once.
 */
fun <T> Lifetimed.xPagedListOnFlux(
    client: ConnectionStatusSource,
    pageSize: Int,
    mapper: (T) -> String,
    reverse: Boolean,
    flux: suspend (BatchInfo) -> Batch<T>
): XPagedListOnFlux<T> = XPagedListOnFluxImpl(
    lifetime, { _, data -> data }, client, batchSizeLambda(pageSize), null, flux, mapper, defaultHasMoreFn, loadImmediately = true, reverse = reverse
)

/**
 * A paged list of [getBatch]'s pages whose items are kept unique by their key: [keyTransform] of what [keySelector]
 * picks from them. The first page is asked for at once; with [firstLoadMaxSize] it holds up to [maxBatchSize] items,
 * the following ones [batchSize].
 */
fun <T, K> Lifetimed.xPagedListOnFlux(
    client: ConnectionStatusSource,
    keySelector: (T) -> K,
    keyTransform: (K) -> String,
    batchSize: Int = 30,
    firstLoadMaxSize: Boolean = false,
    maxBatchSize: Int = 100,
    getBatch: suspend (BatchInfo) -> Batch<T>
): XPagedListOnFlux<T> = XPagedListOnFluxImpl(
    lifetime, { _, data -> data }, client, { start -> if (firstLoadMaxSize && start == null) maxBatchSize else batchSize },
    null, getBatch, { keyTransform(keySelector(it)) }, defaultHasMoreFn, loadImmediately = true
)
