/*
 * Exercises the dialog that creates a conversation, the member picker that invites people, and the
 * invite action in a shared channel's header. Profiles are created through the profiles API and
 * resolved to full records before they are passed to the VMs. Picker entries are keyed "p2p:" plus
 * the profile id. Results are read back from the server's member lists and from the client's
 * contact record.
 */
package circlet.m2.headers

import circlet.client.api.TD_Team
import circlet.client.api.chat.ChatContactDetails
import circlet.client.api.impl.profiles
import circlet.m2.M2ChannelMode
import circlet.m2.channel.ChannelMessagesTestSupport
import circlet.m2.contacts2.contactRecordRef
import circlet.m2.extensions.description
import circlet.m2.headers.new_.SharedChannelHeaderVMExt
import circlet.platform.api.Ref
import circlet.platform.client.onUi
import circlet.platform.client.resolve
import circlet.platform.client.resolveOrFetch
import circlet.workspaces.ReadmeServer
import runtime.reactive.awaitTrue
import runtime.reactive.awaitValue
import teamserver.TeamDirectoryStub
import kotlin.test.Test
import kotlin.test.assertEquals

/** The dialogs that start a conversation and invite people into a channel, and their member pickers. */
class ConversationDialogsTest {
    @Test
    fun `a conversation starts on the server with the chosen members and subject, and its contact is loaded`() = ChannelMessagesTestSupport().use { s -> onUi {
        val ws = s.signIn()
        val alice = ws.client.api.profiles().createProfile("alice", "Alice", "Smith")!!.resolveOrFetch()
        val bob = ws.client.api.profiles().createProfile("bob", "Bob", "Brown")!!.resolveOrFetch()

        val dialog = CreateConversationDialogVM(s.lifetime, ws, listOf(alice, bob))
        dialog.subject.value = "lunch"
        // create returns once the channel exists on the server, so the members are read without
        // waiting.
        val channel = dialog.create()

        assertEquals(setOf(s.me, alice.id, bob.id), s.m2.members(channel.id))
        // The cast fails the test if the contact's details are of any other kind than a
        // conversation.
        val details = channel.contactRecordRef(ws).resolve().details as ChatContactDetails.Conversation
        assertEquals("lunch", details.subject)
        assertEquals(setOf(s.me, alice.id, bob.id), details.users.map { it.id }.toSet())
    } }

    @Test
    fun `on the README's server a conversation of two others describes itself by their names`() = ReadmeServer().use { s -> onUi {
        val ws = s.signIn()
        val ann = ws.client.api.profiles().createProfile("ann", "Ann", "Lee")!!.resolveOrFetch()
        val bob = ws.client.api.profiles().createProfile("bob", "Bob", "Brown")!!.resolveOrFetch()

        // The profiles are passed as bob then ann, yet the description below names Ann Lee first,
        // so the names are ordered rather than kept in the order passed.
        val channel = CreateConversationDialogVM(s.lifetime, ws, listOf(bob, ann)).create()
        // The description takes the user's id and names only the other two members.
        assertEquals("Conversation with Ann Lee, Bob Brown", channel.resolveOrFetch().contact.ext?.description(ws.meID))
    } }

    @Test
    fun `the picker offers the profiles matching the query, and a chosen one no more`() = ChannelMessagesTestSupport().use { s -> onUi {
        val ws = s.signIn()
        val alice = ws.client.api.profiles().createProfile("alice", "Alice", "Smith")!!.id
        val alan = ws.client.api.profiles().createProfile("alan", "Alan", "Brown")!!.id
        ws.client.api.profiles().createProfile("bob", "Bob", "Brown")

        val picker = InviteMembersToConversationVM(s.lifetime, ws, null)
        // The query "al" matches alice and alan but not bob.
        picker.model.value.filterText.text.value = "al"
        val offered = picker.model.value.elements.awaitValue(timeoutMillis = 15_000) { it.size == 2 }
        assertEquals(setOf("p2p:$alice", "p2p:$alan"), offered.map { it.key }.toSet())

        // Adding an offered entry to members makes its key show in membersIds.
        picker.members.value += offered.single { it.key == "p2p:$alice" }
        assertEquals(setOf("p2p:$alice"), picker.membersIds.value)
        // the list is built again for the new choice
        picker.model.value.filterText.text.value = "al"
        // With alice chosen, the same query offers only alan.
        picker.model.value.elements.awaitValue(timeoutMillis = 15_000) { items -> items.map { it.key } == listOf("p2p:$alan") }
    } }

    @Test
    fun `a channel's header invites people and the members of a team`() = ChannelMessagesTestSupport().use { s -> onUi {
        s.channel("c1", 1)
        val ws = s.signIn()
        val alice = ws.client.api.profiles().createProfile("alice", "Alice", "Smith")!!.resolveOrFetch()
        val bob = ws.client.api.profiles().createProfile("bob", "Bob", "Brown")!!.id
        // Team data lives on the same server; bob joins the Backend team through a membership
        // keyed by his people path.
        val teams = TeamDirectoryStub(s.server)
        val team = teams.team("Backend")
        teams.membership("people/$bob", team)
        val channel = ws.chatVm.channels.channel(s.lifetime, s.contact(ws, "c1"), M2ChannelMode.Messenger())
        channel.ready.awaitTrue(s.lifetime)
        // The header extension appears asynchronously, and the cast fails the test if the
        // channel's header is of another kind.
        val header = channel.header.ext.awaitValue(timeoutMillis = 15_000) { it != null } as SharedChannelHeaderVMExt

        // The team is resolved through a Ref built from the stub's id and arenaId fields; bob is
        // passed only as a member of that team, yet he ends up in the channel, so invite adds a
        // team's members.
        header.invite(listOf(alice), listOf(Ref<TD_Team>(team["id"].asText(), team["arenaId"].asText(), ws.client.arena).resolveOrFetch()))
        assertEquals(setOf(s.me, alice.id, bob), s.m2.members("c1"))
    } }
}
