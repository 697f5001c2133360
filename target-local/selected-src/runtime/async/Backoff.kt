package runtime.async

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.launch
import kotlinx.coroutines.supervisorScope
import kotlinx.coroutines.withTimeoutOrNull
import libraries.coroutines.extra.LifetimeSource
import runtime.reactive.Source

const val BACKOFF_INITIAL_DELAY_MS = 500L
const val BACKOFF_MAX_DELAY_MS = 30_000L

private class Restart : CancellationException("restart")

/**
 * Runs [body] until it succeeds and returns what it gave, at most [attempts] times: after a
 * failure, when [exceptionHandler] allows, again after a delay that doubles up to
 * [BACKOFF_MAX_DELAY_MS] (or sooner, when [onStatusChange] fires). When [onStatusChange] fires
 * during a run, the run is cancelled and starts again. A failure the handler refuses, or the last
 * one, is thrown.
 */
suspend fun <T> backoff(
    attempts: Int = Int.MAX_VALUE,
    onStatusChange: Source<Unit>? = null,
    exceptionHandler: ExceptionHandler = ExceptionHandler.True,
    body: suspend () -> T
): T {
    val changes = Channel<Unit>(Channel.CONFLATED)
    val subscription = LifetimeSource()
    onStatusChange?.forEach(subscription) { changes.trySend(Unit) }
    try {
        var delayMs = BACKOFF_INITIAL_DELAY_MS
        var attempt = 0
        while (true) {
            attempt++
            changes.tryReceive()
            val outcome: Result<T>? = supervisorScope {
                val run = async { body() }
                val watcher = launch { changes.receive(); run.cancel(Restart()) }
                try {
                    Result.success(run.await())
                } catch (e: Restart) {
                    delayMs = BACKOFF_INITIAL_DELAY_MS
                    null
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    Result.failure(e)
                } finally {
                    watcher.cancel()
                }
            }
            if (outcome == null) continue
            val failure = outcome.exceptionOrNull() ?: return outcome.getOrThrow()
            if (attempt >= attempts || !exceptionHandler.handle(failure, attempt)) throw failure
            withTimeoutOrNull(delayMs) { changes.receive() }
            delayMs = minOf(delayMs * 2, BACKOFF_MAX_DELAY_MS)
        }
    } finally {
        subscription.terminate()
    }
}
