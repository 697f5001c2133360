/*
 * Filters the to-do list's current items for reminders at the moment it is asked.
 */
package circlet.todo.remind

import circlet.client.api.TodoStatus
import circlet.platform.api.KotlinXDateTime
import circlet.todo.TodoListItemVm
import circlet.todo.TodoListVm
import circlet.todo.fullDueTime

class RemindMeVmImpl(private val todoListVm: TodoListVm) : RemindMeVm {
    override fun itemsToRemind(now: KotlinXDateTime): List<TodoListItemVm> =
        todoListVm.currentItems.value.orEmpty().filter {
            val record = it.record
            val deadline = record.fullDueTime()
            // A null notificationRequired counts as no. The deadline is inclusive, so an item due
            // exactly at now is included.
            record.status == TodoStatus.Open && record.notificationRequired == true && deadline != null && deadline <= now
        }
}
