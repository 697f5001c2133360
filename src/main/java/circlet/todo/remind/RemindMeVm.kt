/*
 * Declares the query for which to-do items are due for a reminder at a given moment.
 */
package circlet.todo.remind

import circlet.platform.api.KotlinXDateTime
import circlet.todo.TodoListItemVm

/** The to-do reminders: open items whose due date and time have come by [now] and that still ask to be notified. */
interface RemindMeVm {
    fun itemsToRemind(now: KotlinXDateTime): List<TodoListItemVm>
}
