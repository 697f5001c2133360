/*
 * Wraps a loading source so the executor shows a loader while values are Loading: the first
 * Loading value opens a nested lifetime handed to showLoader, and the next non-Loading value
 * terminates it.
 */
package runtime.executor

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.nested
import runtime.reactive.LoadingValue
import runtime.reactive.Source
import runtime.reactive.asLoaderProvider

/**
 * The same values; while the last one is [LoadingValue.Loading] the executor counts it as work in
 * progress (its isLoading is true).
 */
fun <T> Source<LoadingValue<T>>.bindExecutor(executor: XExecutor): Source<LoadingValue<T>> = object : Source<LoadingValue<T>> {
    override fun forEach(lifetime: Lifetime, sink: (LoadingValue<T>) -> Unit) {
        // Held per subscription, so separate forEach calls track loading separately.
        var loader: LifetimeSource? = null
        this@bindExecutor.forEach(lifetime) { value ->
            if (value is LoadingValue.Loading) {
                // Consecutive Loading values reuse the open loader rather than opening another.
                if (loader == null) loader = lifetime.nested().also { executor.asLoaderProvider().showLoader(it) }
            } else {
                loader?.terminate()
                loader = null
            }
            sink(value)
        }
    }
}
