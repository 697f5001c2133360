package runtime.reactive

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import libraries.collections.Collections
import libraries.coroutines.extra.LifetimeSource

/**
 * One run of a cell: computes the value in [lt] while tracking what it reads live, reports the value or the
 * failure, and asks [reactOnDependencies] for a deferred new run when a dependency changes.
 * A computation that suspends is tracked only up to its first suspension.
 */
internal fun <T> reactionFn(
    lt: LifetimeSource,
    reactOnDependencies: (Property<*>?, Boolean) -> Unit,
    calculateValue: suspend (XTrackableLifetimed) -> T,
    reportNewValue: (T) -> Unit,
    reportFailure: (Throwable) -> Unit
): () -> Unit = fn@{
    if (lt.isTerminated) return@fn
    val dependencies = Collections.fastSet<Property<*>>()
    val context = XTrackableLifetimed(lt)
    val job = CellTracker.frameAccess({ dependencies.add(it) }) {
        CoroutineScope(Dispatchers.Unconfined).launch(start = CoroutineStart.UNDISPATCHED) {
            try {
                val value = calculateValue(context)
                if (!lt.isTerminated) reportNewValue(value)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Throwable) {
                if (!lt.isTerminated) reportFailure(e)
            }
        }
    }
    lt.add { job.cancel() }
    trackDependencies(
        lt, dependencies,
        { dependency -> if (dependency.tryInvalidate()) reactOnDependencies(dependency, true) },
        { dependency -> reactOnDependencies(dependency, true) },
        null
    )
}
