package runtime

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

/**
 * A context element that runs plain tasks in the order they were scheduled, for example once per UI frame.
 * When the ui context holds one, deferred reactive work goes through it instead of starting coroutines.
 */
abstract class SchedulingDispatcher : AbstractCoroutineContextElement(Key) {
    companion object Key : CoroutineContext.Key<SchedulingDispatcher>

    abstract fun dispatch(task: () -> Unit)
}
