package runtime.reactive

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

/**
 * Receives the failures of loads made in a view model.
 */
interface FailuresHandler {
    fun handleFailure(lifetime: Lifetime, error: Throwable)
}

/**
 * Is told which loads of a view model are running.
 */
interface LoadingHandler {
    fun handleLoading(lifetime: Lifetime, isLoading: Property<Boolean>)
}

/**
 * What a view model is created with: its lifetime and the handlers of its parent.
 */
interface VMCtx : Lifetimed, FailuresHandler, LoadingHandler

class VMCtxImpl(override val lifetime: Lifetime, private val parent: IVMBase) : VMCtx,
    FailuresHandler by parent, LoadingHandler by parent

/**
 * Reports the loading state of this property to [handler] for as long as [lifetime] lives.
 */
fun <R : Any, T : Property<LoadingValue<R?>?>> T.withLoader(lifetime: Lifetime, handler: LoadingHandler): T {
    val source = this
    handler.handleLoading(lifetime, object : Property<Boolean> {
        override val value: Boolean get() = source.value.let { it == null || it is LoadingValue.Loading }
        override val changes: Source<Boolean> get() = source.changes.map { it == null || it is LoadingValue.Loading }
    })
    return this
}

/**
 * Sends each failure of this property to [handler] for as long as [lifetime] lives.
 */
fun <R : Any, T : Property<LoadingValue<R?>?>> T.handleFailures(lifetime: Lifetime, handler: FailuresHandler): T {
    forEach(lifetime) { if (it is LoadingValue.Failure) handler.handleFailure(lifetime, it.error) }
    return this
}
