package circlet.client.api

import circlet.platform.metrics.product.ColumnValuePattern
import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.MetricsEventGroup

object TodoCounterEvents : MetricsEventGroup("todo", "Events related to the to-do list", MetricsEventGroup.Type.COUNTER, 13) {

    abstract class TodoBaseEvent(name: String, description: String) : MetricsEvent(TodoCounterEvents, name, description)

    object Create : TodoBaseEvent("create-todo-item", "Create a to-do item") {
        val origin = enum<TodoOrigin>("origin", "Origin")
    }

    object Delete : TodoBaseEvent("delete-todo-item", "Delete a to-do item") {
        val origin = enum<TodoOrigin>("origin", "Origin")
    }

    object Toggle : TodoBaseEvent("toggle-todo-item", "Toggle a to-do item") {
        val origin = enum<TodoOrigin>("origin", "Origin")
    }

    object EditText : TodoBaseEvent("edit-text-todo-item", "Edit text of a to-do item")

    object EditDueDate : TodoBaseEvent("edit-due-date-todo-item", "Edit due date of a to-do item")

    object ManualSorting : TodoBaseEvent("manual-sorting-todo-item", "Manual sorting to-do item")

    object ChangePosition : TodoBaseEvent("change-position-todo-item", "Manual sorting to-do item")

    object LinkUnfurl : TodoBaseEvent("todo-item-link-unfurled", "Link or pattern unfurled in todo item") {
        val unfurlType = string("unfurlType", "Unfurl type", unfurlTypeEnumeration(this))
        val isEnabledForTodo = boolean("isEnabledForTodo", "Is unfurl displayed in todo item")
        val numberOfUnfurlsInTodoItem = intCounter("numberOfUnfurlsInTodoItem", "Number of unfurled links in a given todo item")
    }

    /**
     * Takes the event as a parameter because LinkUnfurl calls it with this while its own fields
     * are still being initialized.
     */
    private fun unfurlTypeEnumeration(event: MetricsEvent): ColumnValuePattern<String> = event.component(UnfurlTypeRegistry::class)
}
