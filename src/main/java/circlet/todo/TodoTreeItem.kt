/*
 * Wraps a to-do record for the tree, pairing the server ref with an optional locally changed copy.
 * The anchor is worked out once, from whichever record was current when the item was made. resolve
 * always prefers the local copy.
 */
package circlet.todo

import circlet.client.api.TodoAnchor
import circlet.client.api.TodoItemRecord
import circlet.platform.api.Ref
import runtime.reactive.MutableProperty

class TodoTreeItem(
    val ref: Ref<TodoItemRecord>?,
    override val anchor: TodoAnchor,
    val category: TodoItemCategory,
    override val optimistic: MutableProperty<TodoItemRecord>?
) : TodoTreeItemInterface {
    /**
     * The local copy wins. The ref is needed only when there is no optimistic property.
     */
    override fun resolve(): TodoItemRecord = optimistic?.value ?: ref!!.resolve()
}

/**
 * Needs a ref whenever optimistic is null, or creation fails on the !!.
 */
fun toTreeItem(ref: Ref<TodoItemRecord>?, optimistic: MutableProperty<TodoItemRecord>?, category: TodoItemCategory): TodoTreeItem =
    TodoTreeItem(ref, todoAnchor(ref, optimistic?.value ?: ref!!.resolve()), category, optimistic)

fun toTreeItem(item: TodoListItemVm): TodoTreeItem = toTreeItem(item.ref, item.optimistic, item.category)
