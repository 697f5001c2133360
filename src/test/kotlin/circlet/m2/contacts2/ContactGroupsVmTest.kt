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
            stubs.sc.client.registry.arenasRegistry.registerArena(ChatContactsGroupsArena, ChatContactsGroupRecord::class)
            stubs.sc.client.registry.arenasRegistry.registerArena(ChatContactsGroupOrderArena, ChatContactsGroupOrderRecord::class)
            onUi {
                stubs.connected()
                val vm = ContactGroupsVm(stubs.sc.lifetime, stubs.sc.client, me, mutableProperty(HideResolvedContactsSettings(emptyList())))
                // no order saved yet: home first, the others by name
                val byName = vm.groups.awaitValue(timeoutMillis = 15_000) { it?.size == 4 }!!
                assertEquals(listOf("Home", "Apps", "Issues", "Reviews"), byName.map { it.record.name })

                val (withoutHome, reorder) = vm.groupsWithoutHomeToReorder.value!!
                assertEquals(listOf("Apps", "Issues", "Reviews"), withoutHome.map { it.record.name })
                reorder(2, 0)
                assertEquals(listOf("Home", "Reviews", "Apps", "Issues"), vm.groups.value!!.map { it.record.name })
                // the server keeps the new order as the user's group order record
                while (store.get("${ChatServicesStub.GROUP_ORDER}:$me", "${ChatServicesStub.GROUP_ORDER}:$me") == null) delay(50)
                val saved = store.get("${ChatServicesStub.GROUP_ORDER}:$me", "${ChatServicesStub.GROUP_ORDER}:$me")!!
                assertEquals(listOf("2", "3", "1"), saved["groupIds"].map { it.asText() })
            }
        }
    }
}
