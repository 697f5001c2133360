/*
 * Starts coroutines whose cancellation is tied to a Lifetime, plus small channel and delay
 * helpers. launch and async share one path: they refuse an ended lifetime, build a scope from the
 * context plus an optional name, and start the coroutine. bindJob then registers a cancel action
 * and, for a LifetimeSource, removes it once the job finishes. runBlocking and launchForEach build
 * on these, while coroutineLifetime goes the other way and turns a Job into a Lifetime.
 */
package libraries.coroutines.extra

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.async as scopeAsync
import kotlinx.coroutines.launch as scopeLaunch

/**
 * Starts a coroutine that is cancelled when the lifetime ends. On an ended lifetime nothing starts.
 */
public fun Lifetimed.launch(
    context: CoroutineContext,
    name: String? = null,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job {
    val lifetime = lifetime
    // An ended lifetime yields a Job that is already cancelled, so the block never runs but
    // callers still get a Job to join or cancel.
    if (lifetime.isTerminated) return Job().apply { cancel() }
    // CoroutineScope adds a fresh Job when the context holds none, so the coroutine is a child of
    // the caller only if context carries a Job.
    val job = CoroutineScope(lifetimeContext(lifetime, context, name)).scopeLaunch(start = start, block = block)
    bindJob(lifetime, job)
    return job
}

@JvmName("launchIn")
public fun launch(
    lifetime: Lifetimed,
    context: CoroutineContext,
    name: String? = null,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> Unit
): Job = lifetime.launch(context, name, start, block)

/**
 * Like [launch], with a result; cancelled when the lifetime ends.
 */
public fun <T> Lifetimed.async(
    context: CoroutineContext,
    name: String? = null,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): Deferred<T> {
    val lifetime = lifetime
    if (lifetime.isTerminated) return CompletableDeferred<T>().apply { cancel() }
    val deferred = CoroutineScope(lifetimeContext(lifetime, context, name)).scopeAsync(start = start, block = block)
    // The lifetime may end between the first check and here, and an action added then would be
    // dropped, so the deferred is cancelled directly.
    if (lifetime.isTerminated) deferred.cancel()
    else bindJob(lifetime, deferred)
    return deferred
}

@JvmName("asyncIn")
public fun <T> async(
    lifetime: Lifetimed,
    context: CoroutineContext,
    name: String? = null,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend CoroutineScope.() -> T
): Deferred<T> = lifetime.async(context, name, start, block)

/**
 * Blocks the calling thread until [block] finishes; the lifetime's end cancels it.
 */
public fun <T> runBlocking(lifetime: Lifetime, context: CoroutineContext = EmptyCoroutineContext, block: suspend CoroutineScope.() -> T): T =
    kotlinx.coroutines.runBlocking {
        // UNDISPATCHED starts the block at once on the blocking thread. If the lifetime has ended,
        // or ends first, await throws the cancellation.
        lifetime.async(coroutineContext + context, start = CoroutineStart.UNDISPATCHED, block = block).await()
    }

/**
 * Handles each element of the channel in a coroutine of the lifetime, one after another.
 */
public fun <T> ReceiveChannel<T>.launchForEach(lifetime: Lifetime, context: CoroutineContext, handler: suspend (T) -> Unit): Job {
    val channel = this
    return lifetime.launch(context) {
        // The loop ends when the channel is closed; a cancelled job stops it at the next receive.
        for (item in channel) handler(item)
    }
}

public suspend fun <T> ReceiveChannel<T>.forEach(handler: suspend (T) -> Unit) {
    for (item in this) handler(item)
}

public fun <T> unlimitedChannel(): Channel<T> = Channel(Channel.UNLIMITED)

/**
 * A lifetime that ends when the calling coroutine completes. Outside a job it never ends.
 */
public suspend fun coroutineLifetime(): Lifetime {
    val job = coroutineContext[Job] ?: return Lifetime.Eternal
    val lifetime = LifetimeSource()
    // invokeOnCompletion fires on normal end, failure or cancellation, and fires at once if the
    // job has already completed.
    job.invokeOnCompletion { lifetime.terminate() }
    return lifetime
}

public suspend fun delay(timeMillis: Int): Unit = kotlinx.coroutines.delay(timeMillis.toLong())

public suspend fun delay(timeMillis: Long): Unit = kotlinx.coroutines.delay(timeMillis)

private fun lifetimeContext(lifetime: Lifetime, context: CoroutineContext, name: String?): CoroutineContext =
    if (name != null) context + CoroutineName(name) else context

private fun bindJob(lifetime: Lifetime, job: Job) {
    // Kept in a val because remove matches by identity, so the exact lambda that was added must be
    // the one removed.
    val cancel: () -> Unit = { job.cancel() }
    lifetime.add(cancel)
    // Without this, a long-lived LifetimeSource would keep one dead cancel action for every
    // finished job.
    if (lifetime is LifetimeSource) job.invokeOnCompletion { lifetime.remove(cancel) }
}
