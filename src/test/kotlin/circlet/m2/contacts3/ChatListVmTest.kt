/*
 * Builds ChatListVm directly, with a VMCtx that collects failures instead of reporting them. It
 * waits for the VM and the contacts arena to be ready, then has the server open three shared
 * channels, post one message in each and pin c3 through the client API. The tree is checked for
 * group order, for the pinned contact standing only under Favorites, and for newest-first order
 * among channels.
 */
package circlet.m2.contacts3

import circlet.client.api.chat.ChatContactsArena
import circlet.client.api.impl.m2
import circlet.platform.api.id
import circlet.m2.channel.ChannelMessagesTestSupport
import circlet.platform.client.onUi
import libraries.coroutines.extra.Lifetime
import runtime.reactive.Property
import runtime.reactive.VMCtx
import runtime.reactive.awaitTrue
import runtime.reactive.awaitValue
import kotlin.test.Test
import kotlin.test.assertEquals

/** The chat list (ChatListVm) groups the user's contacts as the server sends them. */
class ChatListVmTest {
    @Test
    fun `a pinned contact stands in favorites alone, channels in their group newest first, and empty groups are left out`() = ChannelMessagesTestSupport().use { s -> onUi {
        val ws = s.signIn()
        val failures = mutableListOf<Throwable>()
        val vm = ChatListVm(ws, object : VMCtx {
            override val lifetime: Lifetime = s.lifetime
            // Collecting failures here lets the last assertion catch errors the VM would otherwise
            // report only through its context.
            override fun handleFailure(lifetime: Lifetime, error: Throwable) { failures += error }
            override fun handleLoading(lifetime: Lifetime, isLoading: Property<Boolean>) {}
        })
        vm.ready.awaitTrue(s.lifetime)
        // With no channels yet, the tree is an empty map, not a map of empty groups.
        assertEquals(emptyMap(), vm.tree.value)
        // the contacts arena is not loaded fully: it takes in the server's changes from its first connection on
        ws.client.arena.lookupArena(id(ChatContactsArena, ws.meID)).ready.awaitTrue(s.lifetime)

        // the server opens three channels to the user (the last one pinned), each with its last message
        listOf("c1", "c2", "c3").forEach { s.m2.sharedChannel(it, it); s.m2.post(it, "hi $it") }
        ws.client.api.m2().pin("c3", true)

        // Waits for both conditions because last messages and the pinned flag arrive as separate
        // updates; a tree with three last messages can still show c3 unpinned.
        val tree = vm.tree.awaitValue(timeoutMillis = 15_000) { tree -> tree.values.flatten().count { it.lastMessage != null } == 3 && tree.values.flatten().any { it.id == "c3" && it.pinned } }
        assertEquals(listOf(ChatGroup("Favorites", false), ChatGroup("Channels / All", false)), tree.keys.toList())
        assertEquals(listOf("c3"), tree.getValue(ChatGroup("Favorites", false)).map { it.id })
        // c2 precedes c1 because its message was posted later; c3 is not repeated here once it is
        // in Favorites.
        assertEquals(listOf("c2", "c1"), tree.getValue(ChatGroup("Channels / All", false)).map { it.id })
        assertEquals(emptyList(), failures)
    } }
}
