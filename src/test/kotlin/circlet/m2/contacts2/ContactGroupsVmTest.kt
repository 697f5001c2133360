/*
 * Checks the contact list's groups against the server's chat service: which contacts fall into
 * which group, loading a group that has nothing in it, collapsing and hiding by the user's chat
 * settings, group order, and reading a whole group. homeAndChannels adds a Channels group for
 * shared channels next to the home group. contactsConnected waits for the user's contacts arena to
 * be ready, so later server changes reach the client. awaitGroup subscribes each group list it
 * meets once, then polls it until its contact ids match.
 */
package circlet.m2.contacts2

import circlet.client.api.CollapseContacts
import circlet.client.api.chat.ChatContactsArena
import circlet.client.api.impl.profiles
import circlet.m2.channel.ChannelMessagesTestSupport
import circlet.platform.api.id
import circlet.platform.client.onUi
import circlet.workspaces.Workspace
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.Collections
import java.util.IdentityHashMap
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import runtime.reactive.awaitTrue
import runtime.reactive.awaitValue
import kotlin.test.Test
import kotlin.test.assertEquals

/** The contact list's groups (ContactListVm, ContactGroupsVm) as the server keeps them. */
class ContactGroupsVmTest {
    // the server keeps the home group "0" (of every type) for each user
    private fun ChannelMessagesTestSupport.homeAndChannels() {
        // Group "1", named Channels, gathers the shared type.
        m2.contactGroup("1", "Channels", listOf("shared"))
    }

    /** The user's contacts arena is not loaded fully: it takes in the server's changes from its first connection on. */
    private suspend fun ChannelMessagesTestSupport.contactsConnected(ws: Workspace) =
        ws.client.arena.lookupArena(id(ChatContactsArena, ws.meID)).ready.awaitTrue(lifetime)

    /**
     * The set compares by identity, so each list object is subscribed once, and a new list object
     * for the same group is subscribed again.
     */
    private val shown: MutableSet<ChannelReaderList> = Collections.newSetFromMap(IdentityHashMap())

    /** Awaits the group's list holding the contacts [ids]; as the list view does, a list shown follows the contacts arena. */
    private suspend fun ContactListVm.awaitGroup(groupId: String, ids: Set<String>) = withTimeout(15_000) {
        // The contacts cache must be ready before the group lists are read.
        arenaCache.ready.awaitTrue(lifetime)
        while (true) {
            val list = itemsByGroups.value[groupId]
            // add returns true only the first time a list is seen, so subscribeToArena runs once
            // per list.
            if (list != null && shown.add(list)) list.subscribeToArena(lifetime)
            // Compared as sets, so order does not matter; a missing list never matches.
            if (list?.elements?.value?.map { it.id }?.toSet() == ids) break
            // Polls every 20 ms within the 15-second timeout.
            delay(20)
        }
    }

    @Test
    fun `contacts fall into their groups, the home group takes the types no other group gathers`() = ChannelMessagesTestSupport().use { s -> onUi {
        s.homeAndChannels()
        val ws = s.signIn()
        // bob is created after sign-in through the client's profiles API.
        val bob = ws.client.api.profiles().createProfile("bob", "Bob", "Brown")!!.id
        // Waits before the channel and the conversation are created, so they reach the arena as
        // changes.
        s.contactsConnected(ws)
        s.m2.sharedChannel("c1", "general")
        val conversation = s.m2.conversation(listOf(bob), "lunch")["id"].asText()

        val list = ws.chatVm.contactList
        // Exactly two groups, home then Channels.
        assertEquals(listOf("0", "1"), list.groupsVm.groups.awaitValue(timeoutMillis = 15_000) { it?.size == 2 }!!.map { it.id })
        list.awaitGroup("1", setOf("c1"))
        // The conversation is not of the shared type, so it lands in home.
        list.awaitGroup("0", setOf(conversation))
    } }

    @Test
    fun `a contact the user had before signing in shows in its group once the list asks the server for more`() = ChannelMessagesTestSupport().use { s -> onUi {
        s.homeAndChannels()
        s.m2.sharedChannel("c1", "general")
        val ws = s.signIn()
        val list = ws.chatVm.contactList
        // Here c1 exists before sign-in, so it shows only after more() asks the server for it.
        list.arenaCache.ready.awaitTrue(s.lifetime)
        // as the list view does when it shows the group
        list.itemsByGroups.awaitValue(timeoutMillis = 15_000) { "1" in it }["1"]!!.more()
        list.awaitGroup("1", setOf("c1"))
    } }

    @Test
    fun `a group with no contacts stops loading once the contacts arena is loaded`() = ChannelMessagesTestSupport().use { s -> onUi {
        s.homeAndChannels()
        val ws = s.signIn()
        val list = ws.chatVm.contactList.itemsByGroups.awaitValue(timeoutMillis = 15_000) { "1" in it }["1"]!!
        // as the list view does when it shows the group
        list.more()
        // isLoading has to turn false even though the group stays empty.
        list.isLoading.awaitValue(timeoutMillis = 15_000) { !it }
        assertEquals(emptyList(), list.elements.value)
    } }

    @Test
    fun `the list collapses and hides resolved contacts as the user's chat settings say`() = ChannelMessagesTestSupport().use { s -> onUi {
        s.homeAndChannels()
        val ws = s.signIn()
        s.contactsConnected(ws)
        s.m2.sharedChannel("c1", "general")
        s.m2.sharedChannel("c2", "done")
        // c2 is marked resolved by editing its stored contact record in place and putting it back.
        val resolved = s.server.store.get("chat-contacts:${s.me}", "c2")!!
        (resolved["details"] as ObjectNode).put("resolvedImpl", true)
        s.server.store.put(resolved)
        val list = ws.chatVm.contactList
        list.awaitGroup("1", setOf("c1", "c2"))
        // Collapse is None before any settings are saved.
        assertEquals(CollapseContacts.None, list.collapseContacts.value)

        // the user's client collapses the read contacts and hides the group's resolved channels
        s.m2.chatSettings(collapseContacts = "Read", hideLabels = false, hideResolved = mapOf("1" to listOf("shared")))
        // The list follows the new settings: collapse becomes Read, labels stay shown, and c2 is
        // resolved and of the shared type hidden for group 1, so it leaves the group.
        list.collapseContacts.awaitValue(timeoutMillis = 15_000) { it == CollapseContacts.Read }
        list.hideLabels.awaitValue(timeoutMillis = 15_000) { !it }
        list.awaitGroup("1", setOf("c1"))

        // and expands them again: the list follows the settings the server keeps
        s.m2.chatSettings()
        // chatSettings() with no arguments brings collapse back to None, and c2 returns.
        list.collapseContacts.awaitValue(timeoutMillis = 15_000) { it == CollapseContacts.None }
        list.awaitGroup("1", setOf("c1", "c2"))
    } }

    @Test
    fun `groups are reordered at once and on the server, and follow the order the server keeps`() = ChannelMessagesTestSupport().use { s -> onUi {
        listOf("1" to "A", "2" to "B", "3" to "C").forEach { (id, name) -> s.m2.contactGroup(id, name, listOf("type-$name")) }
        val ws = s.signIn()
        val vm = ws.chatVm.contactList.groupsVm
        fun serverOrder() = s.server.store.get("chat-contacts-group-order:${s.me}", "chat-contacts-group-order:${s.me}")!!["groupIds"].map { it.asText() }

        // with no order saved, by name; the home group always leads
        val (groups, reorder) = vm.groupsWithoutHomeToReorder.awaitValue(timeoutMillis = 15_000) { it?.first?.size == 3 }!!
        // With no saved order the groups come by name; reorder(0, 2) moves group 1 from index 0 to
        // index 2.
        assertEquals(listOf("1", "2", "3"), groups.map { it.id })
        reorder(0, 2)
        // The new order shows at once: home, then 2, 3, 1.
        assertEquals(listOf("0", "2", "3", "1"), vm.groups.value!!.map { it.id })
        // The server's saved order does not include home.
        withTimeout(15_000) { while (serverOrder() != listOf("2", "3", "1")) delay(20) }

        // the user's other client saves an order naming a group that is gone: the groups it leaves out follow by name
        s.m2.reorderGroups(listOf("3", "9"))
        // The saved order names 3 and the unknown 9: 9 is dropped, 3 follows home, and 1 and 2
        // follow by name.
        vm.groups.awaitValue(timeoutMillis = 15_000) { it?.map { g -> g.id } == listOf("0", "3", "1", "2") }
    } }

    @Test
    fun `reading a group reads its channels on the server and clears its unread count`() = ChannelMessagesTestSupport().use { s -> onUi {
        s.homeAndChannels()
        val ws = s.signIn()
        val alice = ws.client.api.profiles().createProfile("alice", "Alice", "Smith")!!.id
        s.m2.sharedChannel("c1", "general")
        s.m2.sharedChannel("c2", "random")
        s.m2.post("c1", "hi", authorId = alice)
        s.m2.post("c2", "hello", authorId = alice)
        s.m2.post("c2", "mine")
        val vm = ws.chatVm.contactList.groupsVm
        // Waits until group 1 counts 2 unread, which matches alice's two posts; the user's own
        // post does not add to it.
        val group = vm.groups.awaitValue(timeoutMillis = 15_000) { it?.singleOrNull { g -> g.id == "1" }?.record?.m2UnreadStatus?.counter == 2 }!!
            .single { it.id == "1" }

        // When readGroup returns, both channels' read times already equal the time of their last
        // message.
        vm.readGroup(group.record)
        assertEquals(s.m2.messages("c2").last()["time"].asLong(), s.m2.readTimes["c2"])
        assertEquals(s.m2.messages("c1").last()["time"].asLong(), s.m2.readTimes["c1"])
        // The group's unread flag clears later, so it is awaited through the group record.
        vm.groups.awaitValue(timeoutMillis = 15_000) { it?.single { g -> g.id == "1" }?.record?.m2UnreadStatus?.unread == false }
    } }
}
