package runtime.reactive

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineStart
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import runtime.ui

/**
 * A loading property that loads again on [repeat].
 */
interface RepeatableLoadingProperty<T> : LoadingProperty<T> {
    /**
     * Starts a new load; a load still running is cancelled. The last value stays until the new one comes.
     */
    fun repeat()
}

/**
 * Loads [loadFunction] on the ui context now and on each repeat(); each load runs in its own lifetime.
 */
fun <T> Lifetimed.repeatableLoadingProperty(
    coroutineStart: CoroutineStart = CoroutineStart.DEFAULT,
    loadFunction: suspend Lifetimed.() -> T
): RepeatableLoadingProperty<T> {
    val owner = lifetime
    val state = mutableProperty<LoadingValue<T>>(LoadingValue.Loading)
    val loads = SequentialLifetimes(owner)
    val property = object : RepeatableLoadingProperty<T>, LoadingProperty<T> by LoadingPropertyImpl(owner, state) {
        override fun repeat() {
            val lt = loads.next()
            lt.launch(ui, start = coroutineStart) {
                val result = try {
                    LoadingValue.Loaded(XTrackableLifetimed(lt).loadFunction())
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Throwable) {
                    LoadingValue.Failure<T>(e)
                }
                if (!lt.isTerminated) state.value = result
            }
        }
    }
    property.repeat()
    return property
}
