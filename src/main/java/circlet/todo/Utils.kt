package circlet.todo

import circlet.client.api.TodoItemRecord
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.hour
import circlet.platform.api.minute
import circlet.platform.api.plusHours
import circlet.platform.api.plusMinutes
import circlet.platform.api.toDateTimeAtStartOfDay

fun TodoFilteredTreeModel?.dump() =
    if (this == null) {
        "null"
    } else {
        val buffer = StringBuilder()
        buffer.appendLine("####dump")
        buffer.appendLine("##open")
        buffer.appendLine(open.dump())
        buffer.appendLine("")
        buffer.appendLine("##done")
        buffer.appendLine(done.dump())
        buffer.toString()
    }

/**
 * Prints the group count, then each group's name and size, with its items' displayed content
 * indented beneath.
 */
fun TodoListVmTreeModel?.dump(): String {
    val buffer = StringBuilder()
    if (this == null) buffer.appendLine("null")
    else {
        buffer.appendLine("groupsSize=${tree.keys.size}")
        tree.forEach {
            buffer.appendLine(" group=${it.key.name}. itemsSize=${it.value.size}")
            it.value.forEach { item -> buffer.appendLine("  item=${item.record.content.display()}") }
        }
    }
    return buffer.toString()
}

/**
 * Takes the start of the due date and adds the time's hour and minute, so seconds are dropped; for
 * example, time 14:30 yields 14:30 on the due date. The result is null unless both parts are set.
 */
fun TodoItemRecord.fullDueTime(): KotlinXDateTime? {
    val dd = this.dueDate
    val dt = this.dueTime
    return if (dd != null && dt != null)
        dd.toDateTimeAtStartOfDay()
            .plusHours(dt.hour)
            .plusMinutes(dt.minute)
    else null
}

fun TodoItemRecord.calcOverdueInfo(isRemindMeFfEnabled: Boolean, today: KotlinXDate, now: KotlinXDateTime): TodoItemRecordOverdueInfo {
    val dueDate: KotlinXDate? = this.dueDate
    // This is a date-only check: an item due today is not overdue, and only dates strictly before
    // today count.
    val overdue = dueDate != null && dueDate < today

    val internalFfEnabled = isRemindMeFfEnabled
    val dueTime = this.dueTime
    // The deadline exists only when the flag is on and both parts are set, so with the flag off
    // overdueByDueTime stays false.
    val deadline: KotlinXDateTime? = if (internalFfEnabled && dueDate != null && dueTime != null) fullDueTime() else null
    val overdueByDueTime = internalFfEnabled && deadline != null && deadline < now
    return tryCalcOverdueInfo(overdue, overdueByDueTime, internalFfEnabled, dueDate, dueTime, deadline)
}

private fun tryCalcOverdueInfo(
    overdue: Boolean,
    overdueByDueTime: Boolean,
    isRemindMeFfEnabled: Boolean,
    dueDate: KotlinXDate?,
    dueTime: KotlinXDateTime?,
    deadline: KotlinXDateTime?
): TodoItemRecordOverdueInfo {
    // Without a due date the result is no overdue, even if a due time is present.
    if (dueDate == null)
        return TodoItemRecordOverdueInfo.NoOverdue

    if (!isRemindMeFfEnabled) {
        return if (overdue) TodoItemRecordOverdueInfo.OverdueByDate(dueDate) else TodoItemRecordOverdueInfo.NoOverdue
    }

    // With the flag on, a date-only item still uses the date check. An item with a time is judged
    // only by its deadline against now, so it becomes overdue on its due day once that time
    // passes.
    return if (dueTime == null) {
        if (overdue) TodoItemRecordOverdueInfo.OverdueByDate(dueDate)
        else TodoItemRecordOverdueInfo.NoOverdue
    } else {
        if (deadline != null)
            if (overdueByDueTime) TodoItemRecordOverdueInfo.OverdueByTime(deadline)
            else TodoItemRecordOverdueInfo.NoOverdue
        else TodoItemRecordOverdueInfo.NoOverdue
    }
}
