/*
 * Declares the view of a tree item that the editor's changes work through: naming, a locally
 * changed record and the current record.
 */
package circlet.todo

import circlet.client.api.TodoAnchor
import circlet.client.api.TodoItemRecord
import runtime.reactive.MutableProperty

/**
 * An item of the to-do tree as the editor changes it: [anchor] names it in modifications, [optimistic] holds its locally
 * changed record, [resolve] gives its current record.
 */
interface TodoTreeItemInterface {
    val anchor: TodoAnchor
    val optimistic: MutableProperty<TodoItemRecord>?
    fun resolve(): TodoItemRecord
}
