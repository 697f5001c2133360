package circlet.m2.contacts2

import circlet.client.api.ApiStubs
import circlet.client.api.chat.ChatContactsGroupOrderArena
import circlet.client.api.chat.ChatContactsGroupOrderRecord
import circlet.client.api.chat.ChatContactsGroupRecord
import circlet.client.api.chat.ChatContactsGroupsArena
import circlet.platform.client.onUi
import runtime.reactive.awaitValue
import runtime.reactive.mutableProperty
import teamserver.ChatServicesStub
import kotlinx.coroutines.delay
import kotlin.test.Test
import kotlin.test.assertEquals

class ContactGroupsVmTest {
    @Test
    fun `groups come in the user's saved order, and a reorder is saved on the server`() {
        ApiStubs().use { stubs ->
            val me = stubs.profiles.me["id"].asText()
            val store = stubs.sc.server.store
            for ((id, name) in listOf("0" to "Home", "1" to "Issues", "2" to "Reviews", "3" to "Apps")) {
                store.put(stubs.sc.server.json.objectNode().put("className", "ChatContactsGroupRecord").put("id", id)
                    .put("arenaId", "${ChatServicesStub.GROUPS}:$me").put("name", name).put("archived", false))
            }
            // the order the user saved before
            val orderArena = "${ChatServicesStub.GROUP_ORDER}:$me"
            store.put(stubs.sc.server.json.objectNode().put("className", "ChatContactsGroupOrderRecord").put("id", orderArena)
                .put("arenaId", orderArena).put("archived", false).also { it.putArray("groupIds").add("1").add("2").add("3") })
            stubs.sc.client.registry.arenasRegistry.registerArena(ChatContactsGroupsArena, ChatContactsGroupRecord::class)
            stubs.sc.client.registry.arenasRegistry.registerArena(ChatContactsGroupOrderArena, ChatContactsGroupOrderRecord::class)
            onUi {
                stubs.connected()
                // the user's groups as the chat screen has them loaded
                stubs.sc.client.arena.lookupArena(ChatContactsGroupsArena.id(me), true)
                stubs.sc.client.arena.lookupArena(ChatContactsGroupOrderArena.id(me), true)
                val vm = ContactGroupsVm(stubs.sc.lifetime, stubs.sc.client, me, mutableProperty(HideResolvedContactsSettings(emptyList())))
                // home first, the others in the saved order
                val saved = vm.groups.awaitValue(timeoutMillis = 15_000) { it?.size == 4 && it[1].record.name == "Issues" }!!
                assertEquals(listOf("Home", "Issues", "Reviews", "Apps"), saved.map { it.record.name })

                val (withoutHome, reorder) = vm.groupsWithoutHomeToReorder.value!!
                assertEquals(listOf("Issues", "Reviews", "Apps"), withoutHome.map { it.record.name })
                reorder(2, 0)
                assertEquals(listOf("Home", "Apps", "Issues", "Reviews"), vm.groups.value!!.map { it.record.name })
                // the server keeps the new order as the user's group order record
                while (store.get(orderArena, orderArena)!!["groupIds"][0].asText() != "3") delay(50)
                assertEquals(listOf("3", "1", "2"), store.get(orderArena, orderArena)!!["groupIds"].map { it.asText() })
            }
        }
    }
}
