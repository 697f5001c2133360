/*
 * Wraps a to-do editor model that may be absent, mirroring its items, progress and readiness into
 * reactive properties and rebuilding per-category and per-link indexes whenever its items change.
 * Calls that change items go straight to the editor model once initialized is true. Before that
 * they are queued in postponedActions and replayed on the ui dispatcher when initialized turns
 * true. The chat-message queries return live lambdas over the category index, so callers
 * re-evaluate when that index changes.
 */
package circlet.todo

import circlet.client.api.TodoOrigin
import circlet.client.api.TodoStatus
import circlet.m2.channel.ChannelItemModel
import circlet.permissions.FeatureFlagsVm
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.client.KCircletClient
import circlet.todo.remind.RemindMeVm
import circlet.todo.remind.RemindMeVmImpl
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging
import runtime.reactive.XTrackable
import runtime.reactive.live
import runtime.reactive.mutableProperty
import runtime.reactive.view
import runtime.reactive.whenTrue
import runtime.ui

class TodoListVmImpl(
    val lifetime: Lifetime,
    val client: KCircletClient,
    featureFlags: FeatureFlagsVm
) : TodoListVm {

    companion object : KLogging()

    override val editorVm: TodoEditorVm = TodoEditorVm(lifetime, client)

    override val indicatorVm: TodoIndicatorVmImpl = TodoIndicatorVmImpl()

    override val initialized = mutableProperty(false)

    override val currentItems = mutableProperty<List<TodoListItemVm>>(emptyList())

    override val itemsByCategories = TodoListItemsByCategoriesImpl()

    override val itemsByLinks = mutableProperty<Map<String, List<TodoListItemVm>>>(emptyMap())

    internal val postponedActions = arrayListOf<() -> Unit>()

    override val remindMeVm: RemindMeVm = RemindMeVmImpl(this)

    init {
        /**
         * Subscriptions made inside this block are tied to the inner lifetime l, so they end when
         * the model is replaced or cleared. The null branch resets every derived property and sets
         * initialized to false, so later calls queue again.
         */
        editorVm.model.view(lifetime) { l, himodel ->
            if (himodel != null) {
                himodel.allItems.forEach(l) { currentItems.value = it }
                himodel.progress.forEach(l) { indicatorVm.update(it) }
                initialized.value = true

                // Builds the indexes right away rather than waiting for the first itemsUpdated
                // event.
                recalculateItemsByCategoriesAndLinks(himodel)

                himodel.itemsUpdated.forEach(l) {
                    recalculateItemsByCategoriesAndLinks(himodel)
                }
            } else {
                indicatorVm.update(0)
                itemsByCategories.clear()
                itemsByLinks.value = emptyMap()
                currentItems.value = emptyList()
                initialized.value = false
            }
        }

        /**
         * Each queued action calls the same public method again, which now takes the initialized
         * branch. The list is cleared after replay so no action runs twice.
         */
        initialized.whenTrue(lifetime) {
            // run the actions queued while the model was not ready
            lifetime.launch(ui) {
                postponedActions.forEach { it() }
                postponedActions.clear()
            }
        }
    }

    /**
     * Items are sorted by status before filling the maps, so when several items share an extId the
     * one that sorts last by status wins. A later put overwrites the value but keeps the key's
     * first insertion position. For example, chat items with statuses A then B for extId m1 leave
     * idsForChats[m1] = B.
     */
    internal fun recalculateItemsByCategoriesAndLinks(himodel: TodoEditorVmInitialized) {
        val idsForBlogs = linkedMapOf<String, TodoStatus>()
        val idsForChats = linkedMapOf<String, TodoStatus>()
        val idsForIssues = linkedMapOf<String, TodoStatus>()
        val idsForCodeReviews = linkedMapOf<String, TodoStatus>()
        val idsForDocuments = linkedMapOf<String, TodoStatus>()

        val itemsForBlogs = linkedMapOf<String, TodoStatus>()
        val itemsForChats = linkedMapOf<String, TodoStatus>()
        val itemsForIssues = linkedMapOf<String, TodoStatus>()
        val itemsForDocuments = linkedMapOf<String, TodoStatus>()

        val messageItems = linkedMapOf<String, TodoListItemVm>()

        val itemTree = himodel.allItems.value
        itemTree.sortedBy { it.record.status }.forEach { item ->
            val extId = item.extId
            // Items without an extId get no id entry. Categories not listed here are ignored.
            if (extId != null) {
                when (item.category.name) {
                    KnownCategories.blog.name -> {
                        idsForBlogs[extId] = item.record.status
                    }
                    KnownCategories.chat.name -> {
                        idsForChats[extId] = item.record.status
                    }
                    KnownCategories.issue.name -> {
                        idsForIssues[extId] = item.record.status
                    }
                    KnownCategories.document.name -> {
                        idsForDocuments[extId] = item.record.status
                    }
                    KnownCategories.codeReview.name -> {
                        idsForCodeReviews[extId] = item.record.status
                    }
                }
                when(item.category.name) {
                    KnownCategories.chat.name -> {
                        messageItems[extId] = item
                    }
                }
            }

            val link = item.link
            if (link.isNotEmpty()) {
                when (item.category.name) {
                    KnownCategories.blog.name -> {
                        itemsForBlogs[link] = item.record.status
                    }
                    KnownCategories.chat.name -> {
                        itemsForChats[link] = item.record.status
                    }
                    KnownCategories.issue.name -> {
                        itemsForIssues[link] = item.record.status
                    }
                    KnownCategories.document.name -> {
                        itemsForDocuments[link] = item.record.status
                    }
                }
            }
        }

        itemsByCategories.setIds(idsForBlogs, idsForChats, idsForIssues, idsForCodeReviews, idsForDocuments)
        itemsByCategories.setItems(messageItems)

        // The grouping covers all items, so items with an empty link collect under the "" key.
        // Each list keeps allItems order, not the status-sorted order above.
        itemsByLinks.value = itemTree.groupBy { it.link }
    }

    /**
     * If initialized is true but the model is null, the call returns and is dropped rather than
     * queued.
     */
    override fun add(text: String, dueDate: KotlinXDate?, origin: TodoOrigin, dueTime: KotlinXDateTime?) {
        if (initialized.value) {
            val himodel = editorVm.model.value ?: return
            himodel.addTopItem(text, dueDate, origin, dueTime)
        } else {
            postponedActions.add { add(text, dueDate, origin, dueTime) }
        }
    }

    /**
     * Duplicates are detected by exact equality with each item's display text in the current
     * snapshot.
     */
    override fun addUnique(text: String, origin: TodoOrigin) {
        if (initialized.value) {
            val currentAll = currentItems.value

            if (currentAll.none { it.record.content.display() == text }) {
                if (logger.isInfoEnabled) logger.info("addUnique $text. currentItems size = ${currentAll.size}")
                add(text, null, origin)
            }
        } else {
            postponedActions.add { addUnique(text, origin) }
        }
    }

    /**
     * Despite the parameter name, the text is matched against an item's link, and only the first
     * match is deleted.
     */
    override fun remove(text: String, origin: TodoOrigin) {
        if (initialized.value) {
            val item = currentItems.value.firstOrNull { it.link == text }
            if (item != null) {
                editorVm.model.value?.deleteItem(item.anchor, origin)
            }
        } else {
            postponedActions.add { remove(text, origin) }
        }
    }

    /**
     * The ref != null condition in the search is what makes item.ref!! below hold.
     */
    override fun edit(id: String, text: String) {
        if (initialized.value) {
            val item = currentItems.value.firstOrNull { it.ref != null && it.record.id == id }
            if (item != null) {
                editorVm.model.value?.editText(
                    toTreeItem(item.ref!!, item.optimistic, item.category),
                    text
                )
            }
        } else {
            postponedActions.add { edit(id, text) }
        }
    }

    /**
     * The item is found by display text. Only a non-null due date or due time is applied, so
     * passing both as null changes nothing.
     */
    override fun edit(text: String, dueDate: KotlinXDate?, origin: TodoOrigin, dueTime: KotlinXDateTime?) {
        if (initialized.value) {
            val item = currentItems.value.firstOrNull { it.record.content.display() == text }
            val himodel = editorVm.model.value
            if (item != null && himodel != null) {
                val treeItem = toTreeItem(item)
                dueDate?.let { himodel.editItemDueDate(treeItem, it) }
                dueTime?.let { himodel.editItemDueTime(treeItem, it) }
            }
        } else {
            postponedActions.add { edit(text, dueDate, origin, dueTime) }
        }
    }

    /**
     * Matches the first item whose display text equals text. Its ref is passed through as is, even
     * when null.
     */
    override fun toggle(text: String, done: Boolean, origin: TodoOrigin) {
        if (initialized.value) {
            val item = currentItems.value.firstOrNull { it.record.content.display() == text }
            if (item != null) {
                editorVm.model.value?.toggleItemDone(
                    toTreeItem(item.ref, item.optimistic, item.category),
                    done,
                    origin
                )
            }
        } else {
            postponedActions.add { toggle(text, done, origin) }
        }
    }

    override fun isResolvedLive(message: ChannelItemModel): (model: XTrackable) -> Boolean {
        return live {
            val isResolved = itemsByCategories.todoMessageIds.live[message.id]
            (isResolved ?: return@live false) == TodoStatus.Closed // null todo message - not resolved
        }
    }

    /**
     * True for any status, open or closed, as long as the message id is present in the chat index.
     */
    override fun isInTodoLive(message: ChannelItemModel): (model: XTrackable) -> Boolean {
        return live {
            itemsByCategories.todoMessageIds.live.containsKey(message.id)
        }
    }
}
