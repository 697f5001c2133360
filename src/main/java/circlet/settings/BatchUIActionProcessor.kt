/*
 * Gathers items from any thread into batches and hands each batch to a suspend action, one batch
 * at a time, in a single coroutine on the ui dispatcher. process appends under a lock and signals
 * a conflated channel. The loop waits until the channel stays quiet for the timeout, then drains
 * the pending list. run reports the action's loading state and its failures.
 */
package circlet.settings

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.withTimeoutOrNull
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.nested
import libraries.klogging.KLoggers
import runtime.reactive.VMCtx
import runtime.reactive.mutableProperty
import runtime.ui

private val log = KLoggers.logger("BatchUIActionProcessor")

/**
 * Collects the items given to [process] and hands them to [action] in one batch, in order, once
 * [debounceTimeout] ms pass without a new one. With a [uiContext] the batch shows as loading there
 * and its failure is handled there; without one a failure is logged.
 */
class BatchUIActionProcessor<T>(
    override val lifetime: Lifetime,
    private val debounceTimeout: Long,
    private val uiContext: VMCtx? = null,
    private val action: suspend (List<T>) -> Unit
) : Lifetimed {
    private val pending = ArrayList<T>()
    // The channel is conflated, so many process calls between two receives leave a single signal.
    private val added = Channel<Unit>(Channel.CONFLATED)

    init {
        launch(lifetime, ui) {
            for (signal in added) {
                // Each new signal within debounceTimeout restarts the wait. For example, with
                // items 100 ms apart and a 300 ms timeout, the batch goes out 300 ms after the
                // last item.
                while (withTimeoutOrNull(debounceTimeout) { added.receive() } != null) {
                    // a new item came within the timeout: wait again
                }
                // The copy and the clear happen under the same lock that process uses, so an item
                // added meanwhile goes into the next batch.
                val batch = synchronized(pending) { pending.toList().also { pending.clear() } }
                // The batch is empty when clear ran after the signal; then nothing runs.
                if (batch.isNotEmpty()) run(batch)
            }
        }
    }

    fun process(item: T) {
        synchronized(pending) { pending.add(item) }
        added.trySend(Unit)
    }

    /**
     * Drops the items not handed over yet.
     */
    fun clear() {
        synchronized(pending) { pending.clear() }
    }

    private suspend fun run(batch: List<T>) {
        val running = lifetime.nested()
        try {
            uiContext?.handleLoading(running, mutableProperty(true))
            action(batch)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            if (uiContext != null) uiContext.handleFailure(lifetime, e) else log.error(e)
        } finally {
            // Ends the nested lifetime given to handleLoading, on success and on failure alike.
            running.terminate()
        }
    }
}
