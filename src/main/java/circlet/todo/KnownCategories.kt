/*
 * Holds the fixed to-do categories and sorts a link into one of them by path substrings.
 */
package circlet.todo

/**
 * The categories a to-do item falls in, told by the link it carries; [all] is the filter that keeps every item.
 */
object KnownCategories {
    /**
     * Only all is created with default = true.
     */
    val all = TodoItemCategory("all", 0, CategoryPresentation("All"), default = true)
    val plain = TodoItemCategory("plain", 1, CategoryPresentation("To-do"))
    val chat = TodoItemCategory("chat", 2, CategoryPresentation("Messages"))
    val blog = TodoItemCategory("blog", 3, CategoryPresentation("Blogs"))
    val issue = TodoItemCategory("issue", 4, CategoryPresentation("Issues"))
    val document = TodoItemCategory("document", 5, CategoryPresentation("Documents"))
    val codeReview = TodoItemCategory("codeReview", 6, CategoryPresentation("Code reviews"))

    /** The category of a link: by its path (chat message, blog, issue, document, review); plain if none. */
    fun ofLink(link: String): TodoItemCategory = when {
        // An empty link means the item has no link, so it is plain.
        link.isEmpty() -> plain
        link.contains("/im/") -> chat
        link.contains("/blog") -> blog
        link.contains("/issues/") -> issue
        link.contains("/documents/") -> document
        link.contains("/reviews/") || link.contains("/review/") -> codeReview
        else -> plain
    }
}

/**
 * Returns the same shared instance on every read.
 */
val todoItemAllCategory: TodoItemCategory get() = KnownCategories.all

val todoItemPlainCategory: TodoItemCategory get() = KnownCategories.plain
