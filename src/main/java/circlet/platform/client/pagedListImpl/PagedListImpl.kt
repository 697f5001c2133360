/*
 * Loads a list page by page from one batch iterator and exposes the accumulated elements, a
 * has-more flag and a loading flag as reactive properties. Each more call takes a mutex, pulls up
 * to batchSize items, appends them and recomputes hasMore, so concurrent calls run one after
 * another. A pending-request counter drives isLoading. A non-cancellation error records its
 * message in failure until a connection-status change clears it.
 */
package circlet.platform.client.pagedListImpl

import circlet.platform.client.ConnectionStatusSource
import circlet.platform.client.XBasicFlux
import java.util.concurrent.CancellationException
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import libraries.coroutines.extra.Lifetime
import runtime.async.atomicInt
import runtime.executor.XExecutor
import runtime.getFailureMessage
import runtime.reactive.BatchIterable
import runtime.reactive.BatchIterator
import runtime.reactive.asLoaderProvider
import runtime.reactive.mutableProperty
import runtime.reactive.plus
import runtime.reactive.refComparable
import runtime.reactive.whenTrue
import runtime.ui

@Suppress("SuspendFunctionOnCoroutineScope")
class PagedListImpl<T>(
    override val lifetime: Lifetime,
    private val client: ConnectionStatusSource,
    private val batchSize: Int,
    batchIterable: BatchIterable<out T>,
    executor: XExecutor? = null,
) : XBasicFlux<T> {
    /**
     * Counts more calls in progress; isLoading falls to false only when this returns to zero.
     */
    private val pendingRequests = atomicInt(0)

    private val mutex = Mutex()
    /**
     * Empty means no failure; the connection handler resets hasMore only when this is non-empty.
     */
    private val failure = mutableProperty("")
    /**
     * Shared by every more call and consumed only while holding the mutex.
     */
    private val batchIterator = batchIterable.iterator() as BatchIterator<T>

    override val hasMore = mutableProperty(true)

    override val elements = mutableProperty(refComparable(emptyList<T>()))

    /**
     * Starts true with no request pending, so it stays true until the first more call finishes.
     */
    override val isLoading = mutableProperty(true)

    init {
        // With an executor, a loader is shown for each period in which isLoading is true.
        isLoading.whenTrue(lifetime) { lt ->
            executor?.asLoaderProvider()?.showLoader(lt)
        }

        // A change of the connection status clears a previous failure so loading can resume
        client.connectionStatus.changes.forEach(lifetime) {
            GlobalScope.launch(ui) {
                // Taking the mutex keeps this reset from interleaving with a batch in progress.
                mutex.withLock {
                    if (failure.value.isNotEmpty()) {
                        failure.value = ""
                        hasMore.value = true
                    }
                }
            }
        }
    }

    override suspend fun more(): Boolean {
        return doMore()
    }

    private suspend fun doMore(): Boolean {
        return mutex.withLock {
            val elementsToFetch = batchSize

            incrementPendingRequests()

            // For an exhausted list the counter is still raised and lowered, so isLoading settles
            // to false.
            if (!hasMore.value) {
                decrementPendingRequests()
                hasMore.value = false
            }
            else {
                val newElements = ArrayList<T>()
                var cancelled = false

                try {
                    for (idx in 0 until elementsToFetch) {
                        // A null peek is taken as the end of data, which leaves the batch short.
                        if (batchIterator.peek() == null) {
                            break
                        }

                        newElements.add(batchIterator.pop())
                    }
                }
                catch (t: Throwable) {
                    if (t is CancellationException) {
                        cancelled = true
                        log.warn(t)
                        // Rethrown after the finally block appends the partial batch and keeps
                        // hasMore true.
                        throw t
                    } else {
                        hasMore.value = false
                        failure.value = t.getFailureMessage()
                        log.error(t)
                    }
                }
                finally {
                    // Partial batches are kept, including those cut short by an error.
                    elements.value = elements.value + newElements

                    // A batch shorter than batchSize ends the list, so this overrides the false
                    // set after a failure only when a full batch was fetched; a cancelled
                    // batch leaves it open. Example: batchSize 20 and 7 elements fetched gives
                    // false.
                    hasMore.value = cancelled || newElements.size == elementsToFetch

                    decrementPendingRequests()
                }
            }

            hasMore.value
        }
    }

    private fun incrementPendingRequests() {
        pendingRequests.incrementAndGet()
        isLoading.value = true
    }

    private fun decrementPendingRequests() {
        val value = pendingRequests.decrementAndGet()
        if (value == 0) {
            isLoading.value = false
        }
    }
}
