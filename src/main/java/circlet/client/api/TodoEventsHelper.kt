package circlet.client.api

import circlet.platform.metrics.product.Metrics

/**
 * Reports the to-do list's events ([TodoCounterEvents]).
 */
object TodoEventsHelper {
    /**
     * this.origin names the origin field of the lambda's receiver, which is distinct from the
     * origin parameter that fills it.
     */
    fun sendCreateEvent(metrics: Metrics, origin: TodoOrigin) = metrics.event(TodoCounterEvents.Create) { it[this.origin] = origin }

    fun sendDeleteEvent(metrics: Metrics, origin: TodoOrigin) = metrics.event(TodoCounterEvents.Delete) { it[this.origin] = origin }

    fun sendToggleEvent(metrics: Metrics, origin: TodoOrigin) = metrics.event(TodoCounterEvents.Toggle) { it[this.origin] = origin }

    fun sendEditTextEvent(metrics: Metrics) = metrics.event(TodoCounterEvents.EditText)

    fun sendEditDueDateEvent(metrics: Metrics) = metrics.event(TodoCounterEvents.EditDueDate)

    fun sendManualSortingEvent(metrics: Metrics) = metrics.event(TodoCounterEvents.ManualSorting)

    fun sendChangePositionEvent(metrics: Metrics) = metrics.event(TodoCounterEvents.ChangePosition)
}
