package circlet.todo

import circlet.client.api.TodoStatus
import runtime.reactive.Property

/** The status of the to-do items that link to a message, blog, issue, code review or document, by its id. */
interface TodoListItemsByCategories {
    val todoMessageIds: Property<Map<String, TodoStatus>>
    val todoBlogIds: Property<Map<String, TodoStatus>>
    val todoIssueIds: Property<Map<String, TodoStatus>>
    val todoCodeReviewIds: Property<Map<String, TodoStatus>>
    val todoDocumentIds: Property<Map<String, TodoStatus>>
    val todoMessageItems: Property<Map<String, TodoListItemVm>>
}
