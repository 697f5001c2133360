package runtime.reactive

import libraries.coroutines.extra.Lifetime
import runtime.executor.XExecutor

/**
 * Shows a loader while a lifetime lasts: the executor counts it as work in progress.
 */
class LoaderProvider(private val executor: XExecutor) {
    fun showLoader(lifetime: Lifetime) {
        executor.incrementExecutionCount()
        lifetime.add { executor.decrementExecutionCount() }
    }
}

fun XExecutor.asLoaderProvider(): LoaderProvider = LoaderProvider(this)
