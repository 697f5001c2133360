/*
 * Builds a second editor over the signed-in workspace's to-do model. It has its own list cell and
 * a modification queue whose sends wait on a channel, so the test decides when each list update
 * and each server answer reach the editor. The second test runs two clients of one user, each
 * adding an item per round. After every round, both must show exactly the server's order.
 */
package circlet.todo

import circlet.client.api.TodoModification
import circlet.client.api.TodoOrigin
import circlet.platform.client.modifications.ModificationQueue
import circlet.platform.client.onUi
import circlet.workspaces.ReadmeServer
import circlet.workspaces.SignedInServer
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlinx.coroutines.channels.Channel
import runtime.reactive.awaitValue
import runtime.reactive.mutableProperty
import teamserver.TodoStub

/**
 * The workspace's to-do list, signed in through
 * WorkspaceManagerImpl against the stand-in, in an editor built as TodoEditorVm builds it, whose list and server answers
 * come in the order the test gives. An added item is shown once, whether its answer or the list holding it comes first,
 * so addUnique of its text adds no copy.
 */
class TodoAddUniqueTest {
    @Test
    fun `an added item is shown once whether its answer or the list holding it comes first`() = onUi {
        SignedInServer().use { s ->
            TodoStub(s.server).register().add("A")
            val vm = s.signIn().todo as TodoListVmImpl
            // Waiting for initialized ensures editorVm.model already holds a model.
            vm.initialized.awaitValue(vm.lifetime, true)
            val real = vm.editorVm.model.value!!
            // The new editor reads this copy, not the model's list, so the test chooses when a
            // server list arrives by setting it by hand.
            val list = mutableProperty(real.list.value)
            val answers = Channel<Unit>()
            // Each batch is applied to the server first, and the send then blocks on
            // answers.receive() until the test sends Unit; that is how the test releases an
            // answer.
            val queue = ModificationQueue.createWithTimeout<TodoModification>(vm.lifetime, timeoutMs = 30_000) { real.todo.applyModifications(it); answers.receive() }
            // The editor gets the real model's client, arena and settings, but the hand-driven
            // list and queue.
            val editor = TodoEditorVmInitialized(vm.lifetime, TodoModificationSenderImpl(vm.lifetime, queue, list), real.client, real.todoArena, list, real.showTodayClosed, ChronosImpl())
            // Counts the shown items with a given text; 1 means no copy and no loss.
            fun shown(text: String) = editor.allItems.value.count { it.record.content.display() == text }
            // real.list follows the server, so a size tells which add has landed: "A" plus "B"
            // gives 2.
            suspend fun serverList(size: Int) = real.list.awaitValue(timeoutMillis = 15_000) { it.list.size == size }

            // answers first: "B" and "C" are answered, then the list pushed for "B" arrives, which does not hold "C" yet
            editor.addTopItem("B")
            // withB is kept so it can be pushed later, when it is already older than the answers.
            val withB = serverList(2)
            answers.send(Unit)
            editor.addTopItem("C")
            serverList(3)
            answers.send(Unit)
            // calmDown returns once the queue has sent everything, so both answers have been
            // consumed.
            queue.calmDown()
            // The older list holds "A" and "B" but not "C", and "C" must still show once.
            list.value = withB
            assertEquals(listOf(1, 1), listOf(shown("B"), shown("C")))

            // list first: the list holding "D" arrives before its answer
            editor.addTopItem("D")
            // The list holding "D" is pushed while D's answer is still held back by the channel.
            list.value = serverList(4)
            assertEquals(1, shown("D"))

            // an item added after "A" shows right after it while its add is pending
            val a = editor.allItems.value.first { it.record.content.display() == "A" }
            // The anchor and record come from A, with no optimistic item, so the new item is
            // placed after A.
            editor.addNewItem(object : TodoTreeItemInterface {
                override val anchor = a.anchor
                override val optimistic = null
                override fun resolve() = a.record
            }, "E")
            val texts = editor.allItems.awaitValue(timeoutMillis = 15_000) { items -> items.any { it.record.content.display() == "E" } }
                .map { it.record.content.display() }
            assertEquals(texts.indexOf("A") + 1, texts.indexOf("E"))
        }
    }

    /** An answer's copy of the list, older than the one the arena took in meanwhile, hid the other client's item. */
    @Test
    fun `two clients of one user adding items together both show the server's list after each round`() = onUi {
        ReadmeServer().use { s ->
            val vms = List(2) { (s.signIn().todo as TodoListVmImpl).also { it.initialized.awaitValue(it.lifetime, true) } }
            // Twenty rounds, each repeating the concurrent add and the comparison.
            repeat(20) { round ->
                vms.forEachIndexed { i, vm -> vm.addUnique("$round.$i", TodoOrigin.TODO_PANEL) }
                // Draining both queues means every add has reached the server before its list is
                // read.
                vms.forEach { (it.editorVm.model.value!!.modSender as TodoModificationSenderImpl).queue.calmDown() }
                val server = TodoStub(s.server).items().keys.toList()
                // Each client's item ids must equal the server's ids, in the same order, within 5
                // seconds.
                vms.forEach { vm -> vm.currentItems.awaitValue(timeoutMillis = 5_000) { items -> items.map { it.record.id } == server } }
            }
        }
    }
}
