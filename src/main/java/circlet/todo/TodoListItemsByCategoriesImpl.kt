/*
 * Backs every map with a mutable property that starts empty; the setters replace whole maps and
 * never merge them.
 */
package circlet.todo

import circlet.client.api.TodoStatus
import runtime.reactive.mutableProperty

class TodoListItemsByCategoriesImpl : TodoListItemsByCategories {
    override val todoMessageIds = mutableProperty<Map<String, TodoStatus>>(emptyMap())
    override val todoBlogIds = mutableProperty<Map<String, TodoStatus>>(emptyMap())
    override val todoIssueIds = mutableProperty<Map<String, TodoStatus>>(emptyMap())
    override val todoCodeReviewIds = mutableProperty<Map<String, TodoStatus>>(emptyMap())
    override val todoDocumentIds = mutableProperty<Map<String, TodoStatus>>(emptyMap())
    override val todoMessageItems = mutableProperty<Map<String, TodoListItemVm>>(emptyMap())

    fun setIds(
        blogs: Map<String, TodoStatus>,
        chats: Map<String, TodoStatus>,
        issues: Map<String, TodoStatus>,
        codeReviews: Map<String, TodoStatus>,
        documents: Map<String, TodoStatus>
    ) {
        todoBlogIds.value = blogs
        todoMessageIds.value = chats
        todoIssueIds.value = issues
        todoCodeReviewIds.value = codeReviews
        todoDocumentIds.value = documents
    }

    fun setItems(messageItems: Map<String, TodoListItemVm>) {
        todoMessageItems.value = messageItems
    }

    /**
     * Resets all six properties to empty maps, as they are at construction.
     */
    fun clear() {
        setIds(emptyMap(), emptyMap(), emptyMap(), emptyMap(), emptyMap())
        setItems(emptyMap())
    }
}
