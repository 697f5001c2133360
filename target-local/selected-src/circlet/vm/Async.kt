package circlet.vm

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Deferred
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.LoadingProperty
import runtime.reactive.load
import runtime.ui

/**
 * Starts a view model computation on the ui dispatcher; it is cancelled when the lifetime ends.
 */
fun <T> Lifetimed.async(start: CoroutineStart = CoroutineStart.DEFAULT, block: suspend CoroutineScope.() -> T): Deferred<T> =
    libraries.coroutines.extra.async(this, ui, start = start, block = block)

/**
 * Loading until the deferred completes, then its value or its failure.
 */
fun <T> Deferred<T>.toLoadingProperty(lifetime: Lifetime): LoadingProperty<T> =
    lifetime.load { await() }
