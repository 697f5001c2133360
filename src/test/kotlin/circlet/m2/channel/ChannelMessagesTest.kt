/*
 * Drives one channel end to end. Each test creates a shared channel with numbered messages on the
 * server, signs in, opens the channel's contact through chatVm.channels in Messenger mode and
 * waits for ready. Changes go in through applyModification on the message list, or through a
 * message's reactions model. Each change is checked in the list at once, then polled for on the
 * server every 50 ms.
 */
package circlet.m2.channel

import circlet.client.api.DeleteMessage
import circlet.client.api.EditMessage
import circlet.client.api.NewMessage
import circlet.m2.M2ChannelMode
import circlet.platform.client.onUi
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import runtime.reactive.awaitTrue
import runtime.reactive.awaitValue
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import teamserver.ReactionsStub

/** A channel opened through ChatVm's ChannelsVm, its message list, and sending, editing, deleting. */
class ChannelMessagesTest {
    /**
     * Reads the current snapshot's texts in order without waiting, so callers call it after ready
     * or after a change that applies immediately.
     */
    private fun texts(vm: M2ChannelVm) = vm.messages.value.value.values.map { it.text }

    @Test
    fun `a channel opened by its contact shows its latest page, earlier pages, a linked message and the latest come on request`() = ChannelMessagesTestSupport().use { s -> onUi {
        s.channel("ch1", 45)
        val ws = s.signIn()
        val contact = s.contact(ws, "ch1")
        val vm = ws.chatVm.channels.channel(s.lifetime, contact, M2ChannelMode.Messenger())
        vm.ready.awaitTrue(s.lifetime)
        // A channel of 45 messages opens on its last 20: m26 to m45.
        assertEquals((26..45).map { "m$it" }, texts(vm))

        // loadPrev adds the previous 20 in front, giving m6 to m45.
        vm.messages.value.loadPrev()
        assertEquals((6..45).map { "m$it" }, texts(vm))

        // a message far back: the list is the range around it, the rest loads again from the latest
        val linked = s.m2.messages("ch1")[2]["id"].asText()
        // The linked message is index 2 in server order, m3; jumpTo replaces the list with a range
        // around it, which no longer reaches m45.
        vm.jumpTo(linked)
        assertTrue("m3" in texts(vm))
        assertTrue("m45" !in texts(vm))
        // jumpToLatest brings back the newest page, which ends in m45.
        vm.jumpToLatest()
        assertEquals("m45", texts(vm).last())

        // read-all marks the channel read on the server up to its last message
        vm.readAll()
        // Polls, with no timeout of its own, until the server records a read time for ch1.
        while (s.m2.readTimes["ch1"] == null) delay(50)
        assertEquals(s.m2.messages("ch1").last()["time"].asLong(), s.m2.readTimes["ch1"])
    } }

    @Test
    fun `a sent message shows at once and reaches the server, an empty one never leaves`() = ChannelMessagesTestSupport().use { s -> onUi {
        s.channel("ch2", 3)
        val ws = s.signIn()
        val vm = ws.chatVm.channels.channel(s.lifetime, s.contact(ws, "ch2"), M2ChannelMode.Messenger())
        vm.ready.awaitTrue(s.lifetime)
        val list = vm.messages.value

        // The temporary id marks the optimistic entry; the server keeps it as temporaryId, as
        // checked below.
        list.applyModification(NewMessage("tmp-0000000000000001", "hello"))
        // optimistic: in the list before the server has it
        assertEquals("hello", texts(vm).last())
        while (s.m2.messages("ch2").none { it["text"].asText() == "hello" }) delay(50)
        val sent = s.m2.messages("ch2").last()
        assertEquals("tmp-0000000000000001", sent["temporaryId"].asText())
        // the server's record takes the place of the temporary one
        val ids = s.m2.messages("ch2").map { it["id"].asText() }
        // The list's ids must equal the server's ids in order, so the temporary entry has been
        // replaced rather than kept alongside the server's record.
        list.awaitValue(timeoutMillis = 15_000) { l -> l.values.map { it.id } == ids }

        // an empty message never reaches the server: the queue drops it before sending
        list.applyModification(NewMessage("tmp-0000000000000002", "   "))
        // The server's texts are checked after calmDown returns: only the three messages and
        // "hello" are there.
        list.calmDown()
        assertEquals(listOf("m1", "m2", "m3", "hello"), s.m2.messages("ch2").map { it["text"].asText() })
    } }

    @Test
    fun `an edit shows at once and reaches the server`() = ChannelMessagesTestSupport().use { s -> onUi {
        s.channel("ch3", 3)
        val ws = s.signIn()
        val vm = ws.chatVm.channels.channel(s.lifetime, s.contact(ws, "ch3"), M2ChannelMode.Messenger())
        vm.ready.awaitTrue(s.lifetime)
        val id = s.m2.messages("ch3").last()["id"].asText()

        vm.messages.value.applyModification(EditMessage(id, "m3, edited"))
        // The edit replaces m3's text in place at once; the loop below waits for the server's copy
        // to match.
        assertEquals(listOf("m1", "m2", "m3, edited"), texts(vm))
        while (s.m2.messages("ch3").last()["text"].asText() != "m3, edited") delay(50)
    } }

    @Test
    fun `a deleted message leaves the list at once and the server archives it`() = ChannelMessagesTestSupport().use { s -> onUi {
        s.channel("ch4", 3)
        val ws = s.signIn()
        val vm = ws.chatVm.channels.channel(s.lifetime, s.contact(ws, "ch4"), M2ChannelMode.Messenger())
        vm.ready.awaitTrue(s.lifetime)
        // Index 1 is the middle message, m2.
        val id = s.m2.messages("ch4")[1]["id"].asText()

        vm.messages.value.applyModification(DeleteMessage(id))
        assertEquals(listOf("m1", "m3"), texts(vm))
        // The server's message list drops to two entries once the delete arrives.
        while (s.m2.messages("ch4").size != 2) delay(50)
        assertEquals(listOf("m1", "m3"), s.m2.messages("ch4").map { it["text"].asText() })
    } }

    @Test
    fun `a reaction to a message the user sent toggles and reaches the server`() = ChannelMessagesTestSupport().use { s -> onUi {
        // The reactions service is registered before the channel and its message exist.
        ReactionsStub(s.server, s.profiles).register()
        s.channel("ch5", 1)
        val ws = s.signIn()
        val vm = ws.chatVm.channels.channel(s.lifetime, s.contact(ws, "ch5"), M2ChannelMode.Messenger())
        vm.ready.awaitTrue(s.lifetime)
        vm.messages.value.applyModification(NewMessage("tmp-0000000000000005", "hi"))
        // Waits for two message models, none of them temporary, so the last one is the user's
        // message with its server id.
        val mine = vm.mvms.awaitValue(timeoutMillis = 15_000) { m -> m.messages.size == 2 && m.messages.none { it.message.isTemporary } }.messages.last()
        assertTrue(mine.canAddReaction)

        mine.reactionsModel.toggleReaction("tada")
        val tid = mine.message.id
        // Polls the server's emoji record, keyed by the message id and the emoji joined by a
        // colon, until meReacted is true.
        while (s.server.store.get(ReactionsStub.EMOJI, "$tid:tada")?.get("meReacted")?.asBoolean() != true) delay(50)
        // The client's list then shows tada with count 1.
        assertEquals(listOf(1), mine.reactionsModel.emojiReactions.awaitValue(timeoutMillis = 15_000) { it.isNotEmpty() }.map { it.count })
    } }

    @Test
    fun `a reply in a new thread starts the thread on the server and reaches it`() = ChannelMessagesTestSupport().use { s -> onUi {
        s.channel("ch6", 1)
        val ws = s.signIn()
        val vm = ws.chatVm.channels.channel(s.lifetime, s.contact(ws, "ch6"), M2ChannelMode.Messenger())
        vm.ready.awaitTrue(s.lifetime)
        // single(): the channel has exactly one message.
        val message = vm.mvms.awaitValue(timeoutMillis = 15_000) { it.messages.isNotEmpty() }.messages.single()
        // the thread's temporary contact, as the message's reply action opens it
        val thread = ws.chatVm.channels.channel(s.lifetime, message.threadContact(), M2ChannelMode.Messenger())
        thread.messages.value.applyModification(NewMessage("tmp-0000000000000006", "a reply"))
        // The thread's id is the message id prefixed with "thread-".
        val threadId = "thread-${message.message.id}"
        withTimeout(15_000) { while (s.m2.messages(threadId).none { it["text"].asText() == "a reply" }) delay(50) }
        // The parent message now points at the thread's record, written as
        // chat-record:threadId/threadId.
        assertEquals("chat-record:$threadId/$threadId", s.m2.messages("ch6").single()["thread"].asText())
    } }
}
