/*
 * Loads a paged list batch by batch, dropping items whose key was already seen, converting the
 * rest with result and publishing elements, total, hasMore, failure and isLoading as reactive
 * properties. Each load runs under mutex, so a reset and the fetch that follows it happen as one
 * step. Every successful load fires a More event and calls afterUpdated, and every reset fires
 * Reset. Connection-status changes call reloadOnConnect on Ui, and loadImmediately starts the
 * first load at construction.
 */
package circlet.platform.client

import java.util.concurrent.CancellationException

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch

import runtime.getFailureMessage
import runtime.Ui
import runtime.async.atomicInt
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.reactive.MutableProperty
import runtime.reactive.RefComparableList
import runtime.reactive.SignalImpl
import runtime.reactive.mutableProperty
import runtime.reactive.plus
import runtime.reactive.refComparable

internal class XPagedListOnFluxImpl<TBatch, TResult>(
    override val lifetime: Lifetime,
    val result: suspend (offset: Int, data: List<TBatch>) -> List<TResult>,
    override val client: ConnectionStatusSource,
    override val batchSizeFn: (String?) -> Int,
    val afterUpdated: (suspend (data: List<TResult>, total: Int) -> Unit)? = null,
    val getBatch: suspend (info: BatchInfo) -> Batch<TBatch>,
    val keyFn: (TBatch) -> String,
    val hasMoreFn: HasNextBatchFn<TBatch>,
    private val loadImmediately: Boolean = false,
    private val reverse: Boolean = false
) : XPagedListOnFlux<TResult> {

    /**
     * Turns a fixed batch size into a function through batchSizeLambda; reverse keeps its default
     * of false.
     */
    constructor(
        lifetime: Lifetime,
        result: suspend (offset: Int, data: List<TBatch>) -> List<TResult>,
        client: ConnectionStatusSource,
        batchSize: Int,
        afterUpdated: (suspend (data: List<TResult>, total: Int) -> Unit)? = null,
        getBatch: suspend (info: BatchInfo) -> Batch<TBatch>,
        keyFn: (TBatch) -> String,
        hasMoreFn: HasNextBatchFn<TBatch> = defaultHasMoreFn,
        loadImmediately: Boolean = false
    ) : this(
        lifetime, result, client, batchSizeLambda(batchSize),
        afterUpdated, getBatch, keyFn, hasMoreFn, loadImmediately
    )

    /**
     * Keys accepted since the last reset, so an item repeated on a later page is not added twice.
     */
    private val keys = mutableSetOf<String>()

    override val pendingRequests = atomicInt(0)
    override val mutex = Mutex()
    override val hasMore: MutableProperty<Boolean> = mutableProperty(true)
    override var start: String? = null
    /**
     * -1 means the total is unknown: reset sets it, and a batch with a null totalCount maps to it.
     */
    override val total: MutableProperty<Int> = mutableProperty(-1)
    override val failure: MutableProperty<String> = mutableProperty("")
    override val elements: MutableProperty<RefComparableList<TResult>> = mutableProperty(refComparable(emptyList()))
    override val batches: SignalImpl<BatchResult<TResult>> = SignalImpl()
    /**
     * Starts as true with loadImmediately because init launches a load at once.
     */
    override val isLoading: MutableProperty<Boolean> = mutableProperty(loadImmediately)

    init {
        client.connectionStatus.changes.forEach(lifetime) { GlobalScope.launch(Ui) { reloadOnConnect() } }
        if (loadImmediately) {
            launch(lifetime, Ui) { more() }
        }
    }

    override suspend fun more(): Boolean = doMore(false)

    private suspend fun doMore(reset: Boolean): Boolean = mutex.withLock {
        incrementPendingRequests()
        if (reset)
            doReset()

        // The early return skips the try/finally, so the counter is released here by hand.
        if (hasMore.value == false || lifetime.isTerminated) {
            decrementPendingRequests()
            hasMore.value = false
            return hasMore.value
        }
        try {
            val batchSize = batchSizeFn(start)
            val batch = getBatch(BatchInfo(start, batchSize))
            if (!lifetime.isTerminated) {
                // keys.add returns false for a key already present, so with a loaded, the batch a,
                // b adds only b.
                val dataToAdd = batch.data.filter { keys.add(keyFn(it)) }
                // The offset is the number of elements loaded before this page.
                val results = result(elements.value.size, dataToAdd)
                // Reversed, the list holds the loaded items in the opposite of the server's order: a page goes before the
                // ones loaded so far.
                elements.value = if (reverse) refComparable(results.asReversed() + elements.value) else elements.value + results
                hasMore.value = hasMoreFn(BatchPaginationSnapshot(batch, dataToAdd, elements.value.size, batchSize))
                start = batch.next
                total.value = batch.totalCount ?: -1
                batches.fire(BatchResult.More(results, batch.totalCount))
                afterUpdated?.invoke(results, total.value)
            }
        } catch (th: Throwable) {
            // Cancellation is only logged and leaves hasMore unchanged, so a later more() can
            // retry; any other error stops paging and stores its message.
            when (th) {
                is CancellationException -> log.warn(th)
                else -> {
                    hasMore.value = false
                    failure.value = th.getFailureMessage()
                    log.error(th)
                }
            }
        } finally {
            decrementPendingRequests()
        }
        return hasMore.value
    }

    private fun incrementPendingRequests() {
        pendingRequests.incrementAndGet()
        isLoading.value = true
    }

    private fun decrementPendingRequests() {
        // isLoading clears only when the last overlapping request ends; for example, two calls
        // give 2, then 1 (still loading), then 0.
        if (pendingRequests.decrementAndGet() == 0)
            isLoading.value = false
    }

    /**
     * With loadImmediately, the reset and the reload of the first page share one lock; without it,
     * state is only cleared.
     */
    override suspend fun reset() {
        if (loadImmediately) {
            doMore(true)
        } else {
            doReset()
        }
    }

    private fun doReset() {
        hasMore.value = true
        this.start = null
        keys.clear()
        total.value = -1
        failure.value = ""
        elements.value = refComparable(emptyList())
        batches.fire(BatchResult.Reset<TResult>())
    }
}
