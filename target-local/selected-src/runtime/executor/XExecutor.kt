package runtime.executor

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.XTrackableLifetimed
import runtime.reactive.cell
import runtime.reactive.mutableProperty
import runtime.reactive.property.map

/**
 * Counts in-flight work from execute calls and global bindings; isLoading is true while any of
 * them is active.
 */
class XExecutor(override val lifetime: Lifetime) : Lifetimed {

    private val executionCount: MutableProperty<Int> = mutableProperty(0)

    val isLoading: Property<Boolean> = map(executionCount) { count -> count > 0 }

    fun incrementExecutionCount() {
        executionCount.value++
    }

    fun decrementExecutionCount() {
        executionCount.value--
    }

    fun bindGlobal(handler: (suspend XTrackableLifetimed.() -> Boolean)) {
        // Tracks whether this binding currently contributes to the execution count
        var wasSet = false
        // wasSet makes each binding add at most one to the count, so repeated true or false values
        // from the cell never unbalance it.
        cell(false) { handler() }.forEach(lifetime) { loading ->
            if (loading && !wasSet) {
                wasSet = true
                incrementExecutionCount()
            } else if (!loading && wasSet) {
                wasSet = false
                decrementExecutionCount()
            }
        }
    }

    suspend fun <T> execute(handler: suspend () -> T): T {
        incrementExecutionCount()
        return try {
            handler()
        } finally {
            decrementExecutionCount()
        }
    }
}
