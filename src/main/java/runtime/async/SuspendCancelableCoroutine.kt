package runtime.async

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource

/**
 * Suspends like suspendCancellableCoroutine; the end of [lifetime] cancels the wait. However the
 * wait ends, its cancel action is taken off [lifetime] again.
 */
suspend fun <T> suspendCancelableCoroutine(lifetime: Lifetime, block: (CancellableContinuation<T>) -> Unit): T {
    var cancel: () -> Unit = {}
    try {
        return suspendCancellableCoroutine { continuation ->
            cancel = { continuation.cancel() }
            lifetime.add(cancel)
            if (lifetime.isTerminated) continuation.cancel()
            block(continuation)
        }
    } finally {
        if (lifetime is LifetimeSource) lifetime.remove(cancel)
    }
}
