package circlet.platform.client.modifications

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withTimeout
import runtime.reactive.Source
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import libraries.coroutines.extra.LifetimeSource

/**
 * How many times a batch is sent before it fails.
 */
const val MODIFICATION_SEND_ATTEMPTS = 3


/**
 * Sends within [timeoutMs]; a failure (or the timeout) is what the batch failed with.
 */
fun <T> createWithTimeoutSend(timeoutMs: Long, send: suspend (List<T>) -> Unit): suspend (List<T>) -> Throwable? = { batch ->
    try {
        withTimeout(timeoutMs) { send(batch) }
        null
    } catch (e: CancellationException) {
        if (e is kotlinx.coroutines.TimeoutCancellationException) e else throw e
    } catch (e: Throwable) {
        e
    }
}

/**
 * Sends; after a failure waits for [retryOn] and sends again, [MODIFICATION_SEND_ATTEMPTS] times
 * in all. Without [retryOn] the first failure is final.
 */
fun <T> createWithRetrySend(retryOn: Source<Unit>?, send: suspend (List<T>) -> Unit): suspend (List<T>) -> Throwable? = { batch ->
    var failure: Throwable? = null
    for (attempt in 1..MODIFICATION_SEND_ATTEMPTS) {
        failure = try {
            send(batch)
            null
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            log.warn(e) { "Sending ${batch.size} modifications failed (attempt $attempt)" }
            e
        }
        if (failure == null || retryOn == null) break
        if (attempt < MODIFICATION_SEND_ATTEMPTS) retryOn.next()
    }
    failure
}

/**
 * Waits until the source fires once.
 */
private suspend fun Source<Unit>.next() = suspendCancellableCoroutine<Unit> { c ->
    val lifetime = LifetimeSource()
    c.invokeOnCancellation { lifetime.terminate() }
    forEach(lifetime) {
        lifetime.terminate()
        if (c.isActive) c.resume(Unit)
    }
}
