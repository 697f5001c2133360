package runtime.async

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.coroutines.extra.Lifetime

/**
 * Suspends like suspendCancellableCoroutine; the end of [lifetime] cancels the wait.
 */
suspend fun <T> suspendCancelableCoroutine(lifetime: Lifetime, block: (CancellableContinuation<T>) -> Unit): T =
    suspendCancellableCoroutine { continuation ->
        val cancel: () -> Unit = { continuation.cancel() }
        lifetime.add(cancel)
        if (lifetime.isTerminated) continuation.cancel()
        block(continuation)
    }
