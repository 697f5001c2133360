/*
 * A sealed result: a singleton for not overdue, or data cases that carry the passed date or the
 * deadline.
 */
package circlet.todo

import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime

/** Whether a to-do item is overdue, and by what: its due date, or its due date and time. */
sealed class TodoItemRecordOverdueInfo {
    object NoOverdue : TodoItemRecordOverdueInfo()
    data class OverdueByDate(val dueDate: KotlinXDate) : TodoItemRecordOverdueInfo()
    data class OverdueByTime(val deadline: KotlinXDateTime) : TodoItemRecordOverdueInfo()
}
