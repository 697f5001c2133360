package circlet.todo

import circlet.client.api.TodoItemRecord
import circlet.platform.api.KotlinXDateTime

/**
 * Copies a record with only dueTime replaced; a null dueTime clears the time. Every other field,
 * including dueDate, is carried over unchanged.
 */
internal class TodoEditorVmInitializedEditItemDueTime1(private val dueTime: KotlinXDateTime?) : Function1<TodoItemRecord, TodoItemRecord> {
    override fun invoke(record: TodoItemRecord): TodoItemRecord {
        return TodoItemRecord(
            record.id,
            record.temporaryId,
            record.archived,
            record.created,
            record.updated,
            record.content,
            record._status,
            record.dueDate,
            dueTime = dueTime,
            notificationRequired = record.notificationRequired
        )
    }
}
