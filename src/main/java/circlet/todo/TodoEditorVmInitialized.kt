package circlet.todo

import circlet.client.api.Todo
import circlet.client.api.TodoAnchor
import circlet.client.api.TodoEventsHelper
import circlet.client.api.TodoItemContentText
import circlet.client.api.TodoItemRecord
import circlet.client.api.TodoListRecord
import circlet.client.api.TodoModification
import circlet.client.api.TodoOrigin
import circlet.client.api.TodoStatus
import circlet.client.api.impl.todo
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.UserTiming
import circlet.platform.api.aNow
import circlet.platform.api.event
import circlet.platform.api.toDate
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.platform.client.XPagedListOnFlux
import circlet.platform.client.applyOptimisticUpdate
import circlet.platform.client.xPagedListOnFlux
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.io.random.Random
import libraries.klogging.KLogging
import runtime.batch.Batch
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.Signal
import runtime.reactive.combineLatest
import runtime.reactive.fire
import runtime.reactive.mutableProperty
import runtime.reactive.view
import runtime.ui
import libraries.klogging.KLoggers

/**
 * Used only by the postponed-move flush in init; every other method logs through the companion's
 * logger.
 */
private val log = KLoggers.logger("TodoEditorVmInitialized")

/**
 * Every subscription made in init is bound to lifetime, so ending that lifetime stops all
 * rebuilding and flushing.
 */
class TodoEditorVmInitialized(
    override val lifetime: Lifetime,
    val modSender: TodoModificationSender,
    val client: KCircletClient,
    val todoArena: ClientArena?,
    val list: Property<TodoListRecord>,
    val showTodayClosed: MutableProperty<Boolean>,
    private val chronos: Chronos
) : Lifetimed {

    // Move modifications accepted while sending is paused, kept in arrival order and emptied after
    // the flush in init.
    private val postponedModifications: MutableList<TodoModification> = arrayListOf()

    // Gate for outgoing modifications: it is false only between pauseSendModifications and the
    // next continueSendModifications, resetState or non-move modification.
    private val canSendModifications = mutableProperty(true)

    // Fired after each sent modification so the tree is rebuilt with that modification overlaid as
    // pending.
    private val modificationsSent: Signal<Unit> = Signal.create()
    private val forceUpdateTree: Signal<Unit> = Signal.create()
    val progress = mutableProperty(TodoEditorProgress(0, 0))

    // Server items with pending modifications overlaid, published on every rebuild just before
    // itemsUpdated fires.
    val allItems = mutableProperty<List<TodoListItemVm>>(emptyList())
    val itemsUpdated = Signal.create<Unit>()

    val treeModel: MutableProperty<TodoListVmTreeModel?> = mutableProperty(null)
    val timeMode: MutableProperty<TodoEditorDateMode> = mutableProperty(TodoEditorDateMode.TODAY)
    val filteredTreeModel: MutableProperty<TodoListVmTreeModel?> = mutableProperty(null)
    // Tree model narrowed to selectedCategory; it is recomputed whenever treeModel or
    // selectedCategory changes and is null while treeModel is null.
    val filteredTreeModelNew: MutableProperty<TodoFilteredTreeModel?> = mutableProperty(null)

    val selectedCategory: MutableProperty<TodoItemCategory> = mutableProperty(todoItemAllCategory)

    // Paged history loaded from the server, keyed by each item's anchor string; history items are
    // built without a ref.
    val history: XPagedListOnFlux<TodoListItemVm> = xPagedListOnFlux(client, 30, { it.anchor.toString() }) { batchInfo ->
        logger.debug { "request todo history. batch=$batchInfo" }
        val todo = client.api.todo()
        val batch = todo.getHistory(batchInfo)
        Batch(batch.next, batch.totalCount, batch.data.map { TodoListItemVm(it, null) })
    }

    // Runs on the ui dispatcher; setting the flag to true also releases any postponed moves
    // through the subscription in init.
    fun resetState() {
        lifetime.launch(ui) {
            canSendModifications.value = true
            timeMode.value = TodoEditorDateMode.TODAY
            selectedCategory.value = todoItemAllCategory
            addTodoText.value = ""
        }
    }

    fun forceUpdateTree() {
        forceUpdateTree.fire()
    }

    // Keeps item text non-empty and bounded: an empty string becomes a single space, and a
    // 2000-character text is cut to its first 1024 characters.
    private fun checkedText(text: String): String {
        return text.ifEmpty { " " }.take(1024)

    }

    init {
        // Rebuilds when the mode, showTodayClosed or the list changes; the inner list subscription
        // lives on lt and is replaced on each mode or flag change.
        combineLatest(timeMode, showTodayClosed).view(lifetime) { lt, (mode, showTodayClosed) ->
            list.forEach(lt) { recalculateTreeModel(it, mode, showTodayClosed) }
        }

        forceUpdateTree.forEach(lifetime) {
            recalculateTreeModel(list.value, timeMode.value, showTodayClosed.value)
        }

        // On a new day the tree is rebuilt at once because today has moved. The arena's refresh
        // flow is then signalled before and after waiting for pending arena updates; without an
        // arena only the rebuild happens.
        NewDayTracker(lifetime).newDay.forEach(lifetime) {
            recalculateTreeModel(list.value, timeMode.value, showTodayClosed.value)
            lifetime.launch(ui) {
                val refresher = todoArena?.refreshFlowService() ?: return@launch
                refresher.signal().fire(Unit)
                todoArena.waitForUpdates()
                refresher.signal().fire(Unit)
            }
        }

        todoArena?.batchUpdates?.forEach(lifetime) {
            recalculateTreeModel(list.value, timeMode.value, showTodayClosed.value)
        }

        modificationsSent.forEach(lifetime) {
            recalculateTreeModel(list.value, timeMode.value, showTodayClosed.value)
        }

        // Nested views: each category change resubscribes to treeModel, so both a new tree and a
        // new category produce a fresh filtered model.
        selectedCategory.view(lifetime) { lt, category ->
            treeModel.forEach(lt) { model ->
                filteredTreeModelNew.value = model?.let { TodoFilteredTreeModel(it, category) }
            }
        }

        // Flushes postponed moves whenever the flag is true. A copy of the queue goes with the
        // current filtered tree to MoveModificationModifierUtils.modify, and the returned
        // modifications are sent in order through acceptModification. Since the flag is already
        // true they are not postponed again, and the queue is cleared afterwards.
        canSendModifications.forEach(lifetime) {
            if (it) {
                val toSend = MoveModificationModifierUtils.modify(postponedModifications.toList(), filteredTreeModelNew.value)
                log.debug { "Send after canSendModifications become true. size=${toSend.size}. items=${toSend.joinToString(", ")}" }
                toSend.forEach { modification -> acceptModification(modification) }
                postponedModifications.clear()
            }
        }
    }

    val todo: Todo = client.api.todo()

    val addTodoText: MutableProperty<String> = mutableProperty("")

    // Adds at the top, since a null previous sibling gives the modification no anchor to insert
    // after.
    fun addTopItem(text: String, dueDate: KotlinXDate? = null, origin: TodoOrigin = TodoOrigin.UNKNOWN, dueTime: KotlinXDateTime? = null) {
        addNewItem(null, text, dueDate, origin, dueTime)
    }

    fun addNewItem(
        previousSibling: TodoTreeItemInterface?,
        text: String,
        dueDate: KotlinXDate? = null,
        origin: TodoOrigin = TodoOrigin.UNKNOWN,
        dueTime: KotlinXDateTime? = null
    ): TodoTreeItem {
        client.metrics?.let { TodoEventsHelper.sendCreateEvent(it, origin) }
        // The random 16-character string serves as both id and temporary id of the optimistic
        // record, and the returned item's anchor carries only this temp id.
        val tempId = Random.nextString(16)
        val itemText = checkedText(text)
        val optimistic = TodoItemRecord(tempId, tempId, false, aNow, aNow, TodoItemContentText(itemText), TodoStatus.Open.name, dueDate)
        todoArena?.applyOptimisticUpdate(optimistic)

        logger.debug { "addNewItem $tempId afterItemId:${previousSibling?.anchor}" }

        acceptModification(
            TodoModification.AddNewItem(tempId, previousSibling?.anchor, itemText, dueDate, dueTime)
        )

        return TodoTreeItem(ref = null, anchor = TodoAnchor(id = null, tempId = tempId), category = todoItemPlainCategory, optimistic = mutableProperty(optimistic))
    }

    fun deleteItem(anchor: TodoAnchor, origin: TodoOrigin) {
        client.metrics?.let { TodoEventsHelper.sendDeleteEvent(it, origin) }
        acceptModification(TodoModification.DeleteItem(anchor))
    }

    @Deprecated(message = "use editText or editItemDueDate")
    fun <T : TodoTreeItemInterface> editItemText(item: T, text: String, dueDate: KotlinXDate?): T {
        client.metrics?.let {
            if (dueDate != null) TodoEventsHelper.sendEditDueDateEvent(it) else TodoEventsHelper.sendEditTextEvent(it)
        }
        return item.editItem(null) {
            TodoItemRecord(
                it.id, it.temporaryId, it.archived, it.created, it.updated, TodoItemContentText(checkedText(text)),
                it._status, dueDate ?: it.dueDate, dueTime = it.dueTime, notificationRequired = it.notificationRequired
            )
        }
    }

    fun <T : TodoTreeItemInterface> editText(item: T, text: String): T {
        client.metrics?.let {
            TodoEventsHelper.sendEditTextEvent(it)
        }
        return item.editItem(null) {
            TodoItemRecord(
                it.id, it.temporaryId, it.archived, it.created, it.updated, TodoItemContentText(checkedText(text)),
                it._status, it.dueDate, dueTime = it.dueTime, notificationRequired = it.notificationRequired
            )
        }
    }

    // Passing null clears the due date in the optimistic record.
    fun <T : TodoTreeItemInterface> editItemDueDate(item: T, dueDate: KotlinXDate?): T {
        client.metrics?.let { TodoEventsHelper.sendEditDueDateEvent(it) }
        return item.editItem(
            buildModification = null,
            modify = {
                TodoItemRecord(
                    it.id, it.temporaryId, it.archived, it.created, it.updated, it.content,
                    it._status, dueDate, dueTime = it.dueTime, notificationRequired = it.notificationRequired
                )
            }
        )
    }

    fun <T : TodoTreeItemInterface> editItemDueTime(item: T, dueTime: KotlinXDateTime?): T {
        return item.editItem(
            buildModification = null,
            modify = {
                TodoItemRecord(
                    it.id, it.temporaryId, it.archived, it.created, it.updated, it.content,
                    it._status, it.dueDate, dueTime = dueTime, notificationRequired = it.notificationRequired
                )
            }
        )
    }

    // Sends DismissNotification instead of an edit, while the local record only has
    // notificationRequired cleared.
    fun <T : TodoTreeItemInterface> dismissNotification(item: T): T {
        return item.editItem(
            { anchor, _ -> TodoModification.DismissNotification(anchor) },
            {
                TodoItemRecord(
                    it.id, it.temporaryId, it.archived, it.created, it.updated, it.content,
                    it._status, it.dueDate, dueTime = it.dueTime, notificationRequired = false
                )
            }
        )
    }

    // Shared path for edits. It resolves the current record, applies modify, and pushes the result
    // to the arena and the item's optimistic property so the UI changes before the server answers.
    // It then sends the modification from buildModification or, when that is null, an EditItemText
    // built from the new content, due date and due time, and returns the same item.
    private fun <T : TodoTreeItemInterface> T.editItem(
        buildModification: ((TodoAnchor, TodoItemRecord) -> TodoModification)?,
        modify: (TodoItemRecord) -> TodoItemRecord
    ): T {
        val item = this
        val record = item.resolve()
        val newRecord = modify(record)

        todoArena?.applyOptimisticUpdate(newRecord)
        item.optimistic?.value = newRecord

        val modification = buildModification?.invoke(item.anchor, newRecord) ?: TodoModification.EditItemText(
            item.anchor,
            newRecord.content.display(),
            newRecord.dueDate,
            newRecord.dueTime
        )
        acceptModification(modification)

        return item
    }

    // Only the status changes: the record is rebuilt field by field, with Closed when done is true
    // and Open otherwise.
    fun toggleItemDone(item: TodoTreeItemInterface, done: Boolean, origin: TodoOrigin) {
        client.metrics?.let { TodoEventsHelper.sendToggleEvent(it, origin) }
        val record = item.resolve()
        val newRecord = TodoItemRecord(
            record.id,
            record.temporaryId,
            record.archived,
            record.created,
            record.updated,
            record.content,
            if (done) TodoStatus.Closed.name else TodoStatus.Open.name,
            record.dueDate,
            dueTime = record.dueTime,
            notificationRequired = record.notificationRequired
        )
        todoArena?.applyOptimisticUpdate(newRecord)
        item.optimistic?.value = newRecord

        acceptModification(TodoModification.ToggleItemDone(item.anchor, done))
    }

    // Moves are the only modifications that can be postponed while sending is paused.
    fun moveItemVertically(item: TodoTreeItemInterface, up: Boolean) {
        val modification = if (up) TodoModification.MoveItemUp(item.anchor) else TodoModification.MoveItemDown(item.anchor)
        acceptModification(modification)
    }

    // Errors from the sender or metrics are logged and swallowed, so callers never see a failed
    // send.
    private fun acceptModification(modification: TodoModification) {
        try {
            // A non-move modification turns sending back on, which releases postponed moves
            // through the subscription in init; a move only reports a manual-sorting event and
            // leaves the flag as it is.
            val isMoveModification = modification is TodoModification.MoveItemDown || modification is TodoModification.MoveItemUp
            if (!isMoveModification) {
                canSendModifications.value = true
            } else {
                client.metrics?.let { TodoEventsHelper.sendManualSortingEvent(it) }
            }
            if (canSendModifications.value) {
                logger.debug { "acceptModification::queue $modification" }
                modSender.send(modification)
                if (modification is TodoModification.ChangePosition) {
                    client.metrics?.let { TodoEventsHelper.sendChangePositionEvent(it) }
                }
                // Firing triggers a tree rebuild that overlays this modification from
                // modSender.current.
                modificationsSent.fire()
            } else {
                postponedModifications.add(modification)
            }
        } catch (ex: Exception) {
            logger.error(ex, "acceptModification")
        }
    }

    // Build errors are logged and swallowed, so treeModel keeps its previous value if the failure
    // comes before it is assigned; the timing mark is ended in every case.
    private fun recalculateTreeModel(record: TodoListRecord, mode: TodoEditorDateMode, showTodayClosed: Boolean = true) {
        val key = "Todo_recalcTreeModel_$mode"
        val mark = UserTiming.start(key)
        try {
            try {
                // Order matters: allItems and itemsUpdated receive the overlaid list before the
                // tree and progress are built from it.
                val itemsVm: List<TodoListItemVm> = record.list.map { TodoListItemVm(it, null) }
                    .let { applyPendingModifications(it) }
                    .also {
                        allItems.value = it
                        UserTiming.event("Todo_recalcTreeModel_fire") { itemsUpdated.fire(Unit) }
                    }

                val today = chronos.today
                val newModel: TodoListVmTreeModel = when (mode) {
                    TodoEditorDateMode.TODAY -> buildTreeForModeToday(itemsVm, today, showTodayClosed)
                    TodoEditorDateMode.LATER -> buildTreeForModeLater(itemsVm, today)
                    TodoEditorDateMode.HISTORY -> buildTreeForModeHistory(itemsVm, today)
                }
                treeModel.value = newModel

                progress.value = calculateProgress(itemsVm)
            } catch (ex: Exception) {
                logger.error(ex, "recalculateTreeModel failed")
            }
        } finally {
            UserTiming.end(mark)
        }
    }

    // Counts open items due today or earlier (or undated) plus items closed today. For example, 3
    // open due today, 1 open due tomorrow, 2 closed today and 1 closed yesterday give total 5 and
    // done 2.
    private fun calculateProgress(items: List<TodoListItemVm>): TodoEditorProgress {
        val today = chronos.today

        val notCompletedItems = items.filter {
            val r = it.record
            val dueDate = r.dueDate
            (dueDate == null || dueDate <= today) && r.status == TodoStatus.Open
        }.count()

        val completedItems = items.filter {
            val r = it.record
            r.status == TodoStatus.Closed && r.updated.toDate() == today
        }.count()

        return TodoEditorProgress(
            total = notCompletedItems + completedItems,
            done = completedItems
        )
    }

    // Sending resumes, and the postponed moves are flushed by the subscription in init.
    fun continueSendModifications() {
        logger.debug { "continueSendModifications" }
        canSendModifications.value = true
    }

    // From here on, moves are queued in postponedModifications, while any other modification ends
    // the pause.
    fun pauseSendModifications() {
        logger.debug { "pauseSendModifications" }
        canSendModifications.value = false
    }

    /**
     * Overlays modifications the sender reports as not yet in the server list onto it, in queue
     * order, so the tree does not jump back while requests are in flight. Moves and other kinds
     * are not replayed.
     */
    private fun applyPendingModifications(list: List<TodoListItemVm>): List<TodoListItemVm> {
        // An empty pending queue returns the input list itself.
        val pendingModifications = modSender.current
        if (pendingModifications.isEmpty()) return list

        var updatedList = list.toMutableList()
        logger.debug { "applyPendingModifications. pendingModifications currentSize=${list.size}, modificationsSize=${pendingModifications.size}" }
        for (modification in pendingModifications) {
            when (modification) {
                // an add the server list already holds (its answer still on the way) is not shown twice
                is TodoModification.AddNewItem -> if (list.none { it.anchor.tempId == modification.tempId }) {
                    val newVm = TodoListItemVm(
                        null,
                        TodoItemRecord(
                            id = modification.tempId,
                            temporaryId = modification.tempId,
                            archived = false,
                            created = aNow,
                            updated = aNow,
                            content = TodoItemContentText(modification.text),
                            _status = TodoStatus.Open.name,
                            dueDate = modification.dueDate
                        )
                    )
                    // The new item goes right after its anchor, so an anchor at index 2 puts it at
                    // index 3; a null anchor puts it at the front.
                    val afterItemId = modification.afterItemId
                    updatedList = if (afterItemId == null) {
                        (listOf(newVm) + updatedList).toMutableList()
                    } else {
                        // If the anchor is not in the list, indexOfFirst gives -1 and the new item
                        // is placed at the front.
                        val afterItemIdIndex = updatedList.indexOfFirst { it.anchor == afterItemId }
                        (updatedList.subList(0, afterItemIdIndex + 1) +  listOf(newVm) + updatedList.subList(afterItemIdIndex + 1, updatedList.size)).toMutableList()
                    }
                }
                is TodoModification.EditItemText -> {
                    // A null due date or due time in the modification keeps the server value. If
                    // the item is absent, the whole overlay is dropped and the server list is
                    // returned, without the changes already applied in this pass.
                    val id = modification.id
                    val foundIndex = updatedList.indexOfFirst { it.anchor == id }
                    if (foundIndex != -1) {
                        val foundVm = updatedList[foundIndex]
                        val foundRecord = foundVm.record
                        val newVm = TodoListItemVm(
                            foundVm.ref,
                            TodoItemRecord(
                                id = id.id ?: id.tempId,
                                temporaryId = id.tempId,
                                archived = foundRecord.archived,
                                created = foundRecord.created,
                                updated = foundRecord.updated,
                                content = TodoItemContentText(modification.text),
                                _status = foundRecord._status,
                                dueDate = modification.dueDate ?: foundRecord.dueDate,
                                dueTime = modification.dueTime ?: foundRecord.dueTime,
                                notificationRequired = foundRecord.notificationRequired
                            )
                        )
                        updatedList[foundIndex] = newVm
                    } else {
                        return list
                    }
                }

                is TodoModification.ToggleItemDone -> {
                    // Only the position changes: a toggled item moves to the front, and its status
                    // stays as the server or an earlier overlay has it.
                    val id = modification.id
                    val foundVm = updatedList.firstOrNull { id == it.anchor }
                    if (foundVm != null) {
                        updatedList.remove(foundVm)
                        updatedList.add(0, foundVm)
                    }
                }

                is TodoModification.DeleteItem -> {
                    // A missing item drops the whole overlay and returns the server list, as for
                    // edits.
                    val id = modification.id
                    val foundVm = updatedList.firstOrNull { it.anchor == id }
                    logger.debug { "applyPendingModifications::DeleteItem $id $foundVm" }
                    if (foundVm != null) {
                        updatedList.remove(foundVm)
                    } else {
                        return list
                    }
                }

                is TodoModification.MoveItemUp -> {} // TODO: do not process now.
                is TodoModification.MoveItemDown -> {} // TODO: do not process now.
                else -> {}
            }
        }
        return updatedList
    }

    // Supplies logger, which is used by every method except the flush in init.
    companion object : KLogging()
}
