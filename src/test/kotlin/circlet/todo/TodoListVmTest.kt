package circlet.todo

import circlet.client.api.ApiStubs
import circlet.client.api.TodoModification
import circlet.client.api.TodoOrigin
import circlet.client.api.TodoStatus
import circlet.client.api.impl.registerArenas
import circlet.permissions.FeatureFlagsVmImpl
import circlet.platform.api.plusDays
import circlet.platform.client.onUi
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertNull
import runtime.reactive.awaitValue
import teamserver.TodoStub
import teamserver.WorkspaceStub

/**
 * The member's to-do list through TodoListVmImpl and its editor against the stand-in.
 */
class TodoListVmTest {
    private val chatLink = "https://team.example/im/group/c1?message=m1"

    /**
     * Shown texts, in the order the list displays them.
     */
    private fun List<TodoListItemVm>.texts() = map { it.record.content.display() }

    /**
     * The server's texts, in the server's own order.
     */
    private fun TodoStub.texts() = items().values.map { it["content"]["text"].asText() }

    /** Waits until the editor's queue has nothing left to send (the server has answered all of it). */
    private suspend fun TodoListVmImpl.sent() = (editorVm.model.value!!.modSender as TodoModificationSenderImpl).queue.calmDown()

    /**
     * beforeLoad runs after the view model is built but before initialized is awaited, so it can
     * call methods on a list that has not loaded.
     */
    private fun withTodo(beforeLoad: (TodoListVmImpl) -> Unit = {}, body: suspend (TodoStub, TodoListVmImpl) -> Unit) = onUi {
        ApiStubs().use { stubs ->
            registerArenas(stubs.sc.client.registry.arenasRegistry)
            WorkspaceStub(stubs.sc.server, stubs.profiles).register()
            val server = TodoStub(stubs.sc.server).register()
            // The reply is added second and is listed first: the newest item comes on top.
            server.add("Read the spec")
            server.add("Reply [here]($chatLink)")
            stubs.connected()
            val client = stubs.sc.client
            // as the workspace creates it
            val vm = TodoListVmImpl(client.lifetime, client, FeatureFlagsVmImpl(client.lifetime, client))
            beforeLoad(vm)
            vm.initialized.awaitValue(client.lifetime, true)
            body(server, vm)
        }
    }

    @Test
    fun `the list loads from the server, and adding, toggling, editing and removing reach it`() = withTodo { server, vm ->
        assertEquals(listOf("Reply [here]($chatLink)", "Read the spec"), vm.currentItems.value.texts())
        // The chat item's message id maps to its status: m1 is open.
        assertEquals(mapOf("m1" to TodoStatus.Open), vm.itemsByCategories.todoMessageIds.value)
        // The spec item is the last of the two loaded items.
        val specId = vm.currentItems.value.last().record.id

        vm.add("Write the stub", origin = TodoOrigin.TODO_PANEL)
        // shown on top before the server has it
        assertEquals("Write the stub", vm.currentItems.value.first().record.content.display())
        // A null ref marks an item the server has not confirmed yet.
        assertNull(vm.currentItems.value.first().ref)
        vm.sent()
        assertEquals(listOf("Write the stub", "Reply [here]($chatLink)", "Read the spec"), server.texts())
        // This waits for the confirmed version: a ref on the first item and three items in total.
        val newId = vm.currentItems.awaitValue(timeoutMillis = 15_000) { items -> items.firstOrNull()?.ref != null && items.size == 3 }.first().record.id

        // toggle finds the item by its text, and true closes it.
        vm.toggle("Read the spec", true, TodoOrigin.TODO_PANEL)
        // until the server has it, the toggled item is shown first, closed
        assertEquals(specId to TodoStatus.Closed, vm.currentItems.value.first().let { it.record.id to it.record.status })
        vm.sent()
        // The server keeps the status in the "_status" field.
        assertEquals("Closed", server.items().getValue(specId)["_status"].asText())
        // the history pages the closed items
        val history = vm.editorVm.model.value!!.history
        // History loads its pages on demand; one more() call brings the single closed item.
        history.more()
        assertEquals(listOf(specId), history.elements.value.map { it.record.id })

        // edit addresses the item by id and replaces its text.
        vm.edit(specId, "Read the spec twice")
        assertEquals("Read the spec twice", vm.currentItems.value.single { it.record.id == specId }.record.content.display())
        vm.sent()
        assertEquals("Read the spec twice", server.items().getValue(specId)["content"]["text"].asText())

        // an item is removed by the link in its text
        vm.remove(chatLink, TodoOrigin.CHAT)
        // The linked reply disappears locally before sending, and the other two keep their order.
        assertEquals(listOf(newId, specId), vm.currentItems.value.map { it.record.id })
        vm.sent()
        assertEquals(listOf("Write the stub", "Read the spec twice"), server.texts())
        // the client ends on the server's state
        vm.currentItems.awaitValue(timeoutMillis = 15_000) { items ->
            items.texts() == listOf("Write the stub", "Read the spec twice") && items.last().record.status == TodoStatus.Closed && items.all { it.ref != null }
        }
        // With the chat item gone, no message ids remain.
        assertEquals(emptyMap(), vm.itemsByCategories.todoMessageIds.value)
    }

    @Test
    fun `the editor moves items, holds moves back while paused, and sets due dates`() = withTodo { server, vm ->
        val editor = vm.editorVm.model.value!!
        // The first shown item is the reply; toTreeItem wraps it for the editor's calls.
        val reply = toTreeItem(vm.currentItems.value.first())
        // Moving the reply down one place swaps the two items on the server.
        editor.moveItemVertically(reply, up = false)
        vm.sent()
        assertEquals(listOf("Read the spec", "Reply [here]($chatLink)"), server.texts())
        // The client is awaited so the next moves start from the swapped order.
        vm.currentItems.awaitValue(timeoutMillis = 15_000) { it.texts() == listOf("Read the spec", "Reply [here]($chatLink)") }

        // while dragging, moves wait; when it ends they go out as one change of position
        editor.pauseSendModifications()
        editor.moveItemVertically(reply, up = true)
        // While sending is paused, the move is held back and the sender has nothing pending.
        assertEquals(emptyList(), editor.modSender.current)
        editor.continueSendModifications()
        // On resume, the held move becomes one ChangePosition whose second anchor is null, since
        // the reply goes back to the top.
        assertEquals(listOf(TodoModification.ChangePosition(reply.anchor, null)), editor.modSender.current)
        vm.sent()
        assertEquals(listOf("Reply [here]($chatLink)", "Read the spec"), server.texts())

        // a due date after today takes the item from today's tree to the later one
        val tomorrow = ChronosImpl().today.plusDays(1)
        val spec = vm.currentItems.value.single { it.record.content.display() == "Read the spec" }
        editor.editItemDueDate(toTreeItem(spec), tomorrow)
        vm.sent()
        // The server stores the due date as a date string.
        assertEquals(tomorrow.date.toString(), server.items().getValue(spec.record.id)["dueDate"].asText())
        // Once the server has it, the item leaves every group of the today tree.
        editor.treeModel.awaitValue(timeoutMillis = 15_000) { model -> model!!.tree.values.flatten().none { it.record.id == spec.record.id } }
        // Switching to LATER shows a single group, named by tomorrow's date.
        editor.timeMode.value = TodoEditorDateMode.LATER
        assertEquals(listOf(tomorrow.toString()), editor.treeModel.value!!.tree.keys.map { it.name })
    }

    @Test
    fun `calls made before the list is loaded run once it is, an existing text is not added twice`() = withTodo({ vm ->
        assertEquals(false, vm.initialized.value)
        // "Read the spec" already exists once the list loads, so this call adds nothing, while
        // "Plan the day" is new.
        vm.addUnique("Read the spec", TodoOrigin.CHAT)
        vm.addUnique("Plan the day", TodoOrigin.CHAT)
    }) { server, vm ->
        vm.currentItems.awaitValue(timeoutMillis = 15_000) { items -> items.any { it.record.content.display() == "Plan the day" } }
        vm.sent()
        // The spec appears once, and the new item is on top.
        assertEquals(listOf("Plan the day", "Reply [here]($chatLink)", "Read the spec"), server.texts())
    }
}
