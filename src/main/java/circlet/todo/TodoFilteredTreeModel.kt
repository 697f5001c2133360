/*
 * Splits a tree model into open and closed items of one category, compared by name.
 */
package circlet.todo

import circlet.client.api.TodoStatus

/** The tree's items of one category ([todoItemAllCategory]: all), split into [open] and [done] ones. */
class TodoFilteredTreeModel(val model: TodoListVmTreeModel, val category: TodoItemCategory) {
    /**
     * The all category matches every item, and groups left empty are removed from the map.
     */
    private fun filtered(status: TodoStatus) = TodoListVmTreeModel(
        model.tree.mapValues { (_, items) ->
            items.filter { it.record.status == status && (category.name == todoItemAllCategory.name || it.category.name == category.name) }
        }.filterValues { it.isNotEmpty() }
    )

    /**
     * Both views are computed once at construction, so later changes to the model do not reach
     * them.
     */
    val open: TodoListVmTreeModel = filtered(TodoStatus.Open)
    val done: TodoListVmTreeModel = filtered(TodoStatus.Closed)
}
