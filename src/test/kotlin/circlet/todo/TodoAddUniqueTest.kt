package circlet.todo

import circlet.client.api.TodoModification
import circlet.client.api.TodoOrigin
import circlet.platform.client.onUi
import circlet.workspaces.SignedInServer
import kotlin.test.Test
import kotlin.test.assertEquals
import runtime.reactive.awaitValue
import teamserver.TodoStub

/**
 * Issue 22, item 8: the workspace's to-do list, signed in through WorkspaceManagerImpl against the stand-in. Once the server
 * has answered an add (and a toggle queued behind it), the added item stays in the list, so addUnique of its text adds no copy.
 */
class TodoAddUniqueTest {
    @Test
    fun `addUnique right after an add and a toggle adds no second copy`() = onUi {
        SignedInServer().use { s ->
            val server = TodoStub(s.server).register()
            server.add("Read the spec")
            val vm = s.signIn().todo as TodoListVmImpl
            vm.initialized.awaitValue(vm.lifetime, true)
            vm.currentItems.awaitValue(timeoutMillis = 15_000) { items -> items.size == 1 }

            val queue = (vm.editorVm.model.value!!.modSender as TodoModificationSenderImpl).queue
            // at the moment the server has answered the add, another item is toggled and a chat asks to add the same text
            var asked = false
            queue.state.forEach(vm.lifetime) { state ->
                if (!asked && state.inTransit.isEmpty() && state.pending.isEmpty() && server.items().size == 2) {
                    asked = true
                    vm.toggle("Read the spec", true, TodoOrigin.TODO_PANEL)
                    vm.addUnique("Write the stub", TodoOrigin.CHAT)
                }
            }
            vm.add("Write the stub", origin = TodoOrigin.TODO_PANEL)
            queue.state.awaitValue(timeoutMillis = 15_000) { asked }
            queue.calmDown()
            assertEquals(listOf("Write the stub", "Read the spec"), server.items().values.map { it["content"]["text"].asText() })
        }
    }
}
