/*
 * Checks the functions that group to-do items into trees by date mode and by link category, and
 * that merge held-back moves. They run on items built in memory, with no server. Every item has
 * the same creation time; its due date, closed flag and update time decide where it lands.
 */
package circlet.todo

import circlet.client.api.TodoAnchor
import circlet.client.api.TodoItemContentText
import circlet.client.api.TodoItemRecord
import circlet.client.api.TodoModification
import circlet.client.api.TodoStatus
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.aNow
import circlet.platform.api.minusDays
import circlet.platform.api.plusDays
import circlet.platform.api.toDate
import kotlin.test.Test
import kotlin.test.assertEquals

class TodoTreeModelTest {
    /**
     * now is taken once, so today and every item's times agree.
     */
    private val now = aNow
    private val today = now.toDate()

    /**
     * The text defaults to the id, so groups can be compared as id lists; the status is passed by
     * its enum name.
     */
    private fun item(id: String, text: String = id, due: KotlinXDate? = null, closed: Boolean = false, updated: KotlinXDateTime = now) =
        TodoListItemVm(null, TodoItemRecord(id, id, false, now, updated, TodoItemContentText(text), (if (closed) TodoStatus.Closed else TodoStatus.Open).name, due))

    /**
     * Pairs each group's name with its item ids, in tree order.
     */
    private fun TodoListVmTreeModel.names() = tree.map { (group, items) -> group.name to items.map { it.record.id } }

    @Test
    fun `today groups overdue, due today and closed today items`() {
        val items = listOf(
            item("overdue", due = today.minusDays(1)), item("due"), item("dueToday", due = today), item("later", due = today.plusDays(2)),
            item("doneToday", closed = true), item("doneBefore", closed = true, updated = now.plusDays(-3))
        )
        // Today mode lists Overdue, then Today (undated and due-today items), then Done (only
        // items closed today); "later" and "doneBefore" are left out.
        assertEquals(
            listOf("Overdue" to listOf("overdue"), "Today" to listOf("due", "dueToday"), "Done" to listOf("doneToday")),
            buildTreeForModeToday(items, today, showTodayClosed = true).names()
        )
        // Without showTodayClosed, the Done group is dropped.
        assertEquals(listOf("Overdue", "Today"), buildTreeForModeToday(items, today, showTodayClosed = false).tree.keys.map { it.name })
        // Later mode keeps only items due after today.
        assertEquals(listOf(listOf("later")), buildTreeForModeLater(items, today).tree.values.map { l -> l.map { it.record.id } })
        // History mode keeps only items closed before today.
        assertEquals(listOf(listOf("doneBefore")), buildTreeForModeHistory(items, today).tree.values.map { l -> l.map { it.record.id } })
    }

    @Test
    fun `a category keeps the items whose link is of that kind`() {
        // A chat link in the text sets the chat category, and its message id m1 becomes extId.
        val chat = item("chat", "reply [here](https://team.example/im/group/c1?message=m1)")
        assertEquals(KnownCategories.chat, chat.category)
        assertEquals("m1", chat.extId)
        val model = buildTreeForModeToday(listOf(chat, item("plain"), item("closedChat", chat.record.content.display(), closed = true)), today, true)
        // Filtering by chat splits the chat items into open and done, and "plain" drops out of
        // both.
        val filtered = TodoFilteredTreeModel(model, KnownCategories.chat)
        assertEquals(listOf("Today" to listOf("chat")), filtered.open.names())
        assertEquals(listOf("Done" to listOf("closedChat")), filtered.done.names())
        // The all category keeps every open item, whatever its link.
        assertEquals(listOf("chat", "plain"), TodoFilteredTreeModel(model, todoItemAllCategory).open.tree.values.flatten().map { it.record.id })
    }

    @Test
    fun `postponed moves are sent as one change of position per moved item`() {
        // The items stand in the order a, b, c.
        val model = TodoFilteredTreeModel(buildTreeForModeToday(listOf(item("a"), item("b"), item("c")), today, true), todoItemAllCategory)
        val a = TodoAnchor(null, "a")
        val c = TodoAnchor(null, "c")
        // Three downward moves of a pass b, then c, and the third has nowhere left to go; they
        // merge into one ChangePosition putting a after c.
        assertEquals(
            listOf(TodoModification.ChangePosition(a, c)),
            MoveModificationModifierUtils.modify(listOf(TodoModification.MoveItemDown(a), TodoModification.MoveItemDown(a), TodoModification.MoveItemDown(a)), model)
        )
        // Two upward moves take c to the top, which is expressed with a null second anchor.
        assertEquals(
            listOf(TodoModification.ChangePosition(c, null)),
            MoveModificationModifierUtils.modify(listOf(TodoModification.MoveItemUp(c), TodoModification.MoveItemUp(c)), model)
        )
    }
}
