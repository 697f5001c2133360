/*
 * Splits the editor's to-do items into the ordered groups of three modes, each judged against the
 * given today date. Today and Later look at open items by due date. Today's Done group and History
 * look at closed items by the date of their last update. Only the Today tree goes through treeOf,
 * which drops empty groups; Later and History build their groups with groupBy, so they hold no
 * empty group either.
 */
package circlet.todo

import circlet.client.api.TodoStatus
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toDate

/** A group of the to-do tree: "Overdue", "Today", "Done", or a date. */
data class TodoTreeGroup(val name: String)

/** The to-do items of one editor mode, by group, in order. */
class TodoListVmTreeModel(val tree: Map<TodoTreeGroup, List<TodoListItemVm>>)

/**
 * Keeps the groups in the order given, since associate builds an insertion-ordered map.
 */
private fun treeOf(vararg groups: Pair<String, List<TodoListItemVm>>): TodoListVmTreeModel =
    TodoListVmTreeModel(groups.filter { it.second.isNotEmpty() }.associate { TodoTreeGroup(it.first) to it.second })

/** Today: open items overdue, open items due today or undated, then (if shown) items closed today. */
fun buildTreeForModeToday(items: List<TodoListItemVm>, today: KotlinXDate, showTodayClosed: Boolean): TodoListVmTreeModel {
    val open = items.filter { it.record.status == TodoStatus.Open }
    return treeOf(
        "Overdue" to open.filter { it.record.dueDate.let { d -> d != null && d < today } },
        "Today" to open.filter { it.record.dueDate.let { d -> d == null || d == today } },
        "Done" to if (showTodayClosed) items.filter { it.record.status == TodoStatus.Closed && it.record.updated.toDate() == today } else emptyList()
    )
}

/** Later: open items due after today, by due date. */
fun buildTreeForModeLater(items: List<TodoListItemVm>, today: KotlinXDate): TodoListVmTreeModel {
    val later = items.filter { it.record.status == TodoStatus.Open && it.record.dueDate.let { d -> d != null && d > today } }
    // The dueDate!! cannot fail after the filter above. groupBy keeps first-seen order, so after
    // the sort the date groups run earliest first.
    return TodoListVmTreeModel(later.sortedBy { it.record.dueDate!! }.groupBy { TodoTreeGroup(it.record.dueDate.toString()) })
}

/** History: items closed before today, latest day first. */
fun buildTreeForModeHistory(items: List<TodoListItemVm>, today: KotlinXDate): TodoListVmTreeModel {
    val closed = items.filter { it.record.status == TodoStatus.Closed && it.record.updated.toDate() < today }
    // Sorting by the full update time before grouping puts the latest day first, and the latest
    // item first within each day.
    return TodoListVmTreeModel(closed.sortedByDescending { it.record.updated }.groupBy { TodoTreeGroup(it.record.updated.toDate().toString()) })
}
