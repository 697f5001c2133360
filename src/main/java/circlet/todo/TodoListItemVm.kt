/*
 * Wraps a to-do record, server or optimistic, and derives its anchor, link, category and external
 * id on each read.
 */
package circlet.todo

import circlet.client.api.TodoAnchor
import circlet.client.api.TodoItemRecord
import circlet.platform.api.Ref
import runtime.reactive.MutableProperty
import runtime.reactive.mutableProperty

/**
 * One to-do item: its server record ([ref]) or, before the server has it, the [optimistic] record. The item's link is the first
 * link in its text; the category and external id ([extId]: the message id of a chat link, else the link's last path segment)
 * come from it.
 */
class TodoListItemVm(val ref: Ref<TodoItemRecord>?, optimisticRecord: TodoItemRecord?) {
    /**
     * Set only when an optimistic record is given; its value then wins over ref in record.
     */
    val optimistic: MutableProperty<TodoItemRecord>? = optimisticRecord?.let { mutableProperty(it) }

    /**
     * With neither an optimistic record nor a ref, the !! throws NullPointerException.
     */
    val record: TodoItemRecord get() = optimistic?.value ?: ref!!.resolve()

    val anchor: TodoAnchor get() = todoAnchor(ref, record)

    val link: String get() = todoLink(record.content.display())

    val category: TodoItemCategory get() = KnownCategories.ofLink(link)

    val extId: String? get() = todoExtId(link)
}

/** A server item is anchored by its id (and the temporary id it was added under); an unsent one by its temporary id alone. */
internal fun todoAnchor(ref: Ref<TodoItemRecord>?, record: TodoItemRecord): TodoAnchor =
    TodoAnchor(id = if (ref != null) record.id else null, tempId = record.temporaryId ?: record.id)

private val markdownLink = Regex("""\]\(([^)\s]+)\)""")
/**
 * Matches a bare http or https URL up to the first whitespace.
 */
private val plainLink = Regex("""https?://\S+""")

/**
 * The markdown form is tried first; when neither pattern matches, the result is an empty string.
 */
internal fun todoLink(text: String): String =
    markdownLink.find(text)?.groupValues?.get(1) ?: plainLink.find(text)?.value ?: ""

internal fun todoExtId(link: String): String? {
    if (link.isEmpty()) return null
    Regex("""[?&]message=([^&#]+)""").find(link)?.let { return it.groupValues[1] }
    return link.substringBefore('?').substringBefore('#').trimEnd('/').substringAfterLast('/').ifEmpty { null }
}
