package runtime.async

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.Source

const val BACKOFF_INITIAL_DELAY_MS = 500L
const val BACKOFF_MAX_DELAY_MS = 30_000L

private class Restart : CancellationException("restart")

/**
 * Runs [body] again and again, at most [attempts] times: after it ends, at once; after it fails,
 * when [exceptionHandler] allows, after a delay that doubles up to [BACKOFF_MAX_DELAY_MS] (or sooner,
 * when [onStatusChange] fires). When [onStatusChange] fires during a run, the run is cancelled and
 * starts again. A failure the handler refuses is thrown.
 */
suspend fun backoff(
    attempts: Int = Int.MAX_VALUE,
    onStatusChange: Source<Unit>? = null,
    exceptionHandler: ExceptionHandler = ExceptionHandler.True,
    body: suspend () -> Unit
) {
    val changes = Channel<Unit>(Channel.CONFLATED)
    val subscription = LifetimeSource()
    onStatusChange?.forEach(subscription) { changes.trySend(Unit) }
    try {
        var delayMs = BACKOFF_INITIAL_DELAY_MS
        var attempt = 0
        while (attempt < attempts) {
            attempt++
            changes.tryReceive()
            val failure: Throwable? = coroutineScope {
                val run = async { body() }
                val watcher = launch { changes.receive(); run.cancel(Restart()) }
                try {
                    run.await()
                    null
                } catch (e: Restart) {
                    delayMs = BACKOFF_INITIAL_DELAY_MS
                    null
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    e
                } finally {
                    watcher.cancel()
                }
            }
            if (failure != null) {
                if (!exceptionHandler.handle(failure, attempt)) throw failure
                withTimeoutOrNull(delayMs) { changes.receive() }
                delayMs = minOf(delayMs * 2, BACKOFF_MAX_DELAY_MS)
            }
        }
    } finally {
        subscription.terminate()
    }
}
