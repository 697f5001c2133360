/*
 * Seeds postponed messages in channels ch5 and ch6 and in thread th5 under ch5. It then opens ch5
 * as a messenger channel and reads both the channel's postponed list and ChatVm's per-channel
 * maps. New postponements made while the channel is open are awaited up to 15 seconds.
 */
package circlet.m2

import circlet.m2.channel.ChannelMessagesTestSupport
import circlet.platform.client.onUi
import runtime.reactive.awaitTrue
import runtime.reactive.awaitValue
import kotlin.test.Test
import kotlin.test.assertEquals

/** The messages postponed in a channel (PostponedMessagesVM of ChatVm, M2ChannelVm.postponed). */
class PostponedMessagesTest {
    @Test
    fun `a channel lists the messages postponed in it by time, and one postponed later joins them`() = ChannelMessagesTestSupport().use { s -> onUi {
        // A second channel lets one postponed message live outside ch5.
        s.channel("ch5", 1)
        s.channel("ch6", 1)
        s.m2.postpone("later", "ch5", time = 3_000)
        s.m2.postpone("elsewhere", "ch6", time = 1_000)
        s.m2.postpone("inThread", "th5", time = 2_500, parentId = "ch5")
        val ws = s.signIn()
        val vm = ws.chatVm.channels.channel(s.lifetime, s.contact(ws, "ch5"), M2ChannelMode.Messenger())
        vm.ready.awaitTrue(s.lifetime)
        // postponed is asserted non-null for this messenger channel once it is ready.
        val postponed = vm.postponed!!

        // Only later is listed: elsewhere belongs to ch6, and inThread belongs to th5.
        postponed.messages.awaitValue(timeoutMillis = 15_000) { list -> list.map { it.item.id } == listOf("later") }

        s.m2.postpone("sooner", "ch5", time = 2_000)
        // sooner, at 2000, goes ahead of later, at 3000.
        postponed.messages.awaitValue(timeoutMillis = 15_000) { list -> list.map { it.item.id } == listOf("sooner", "later") }
        assertEquals("sooner", ws.chatVm.postponedMessages.nextMessageByChannelId.value["ch5"]?.id)
        // The lastCreated map holds later, which has the latest time, 3000, even though it was
        // postponed before sooner.
        assertEquals("later", ws.chatVm.postponedMessages.lastCreatedMessageByChannelId.value["ch5"]?.id)
        // one postponed in a thread of the channel is listed under the thread only
        assertEquals(listOf("inThread"), ws.chatVm.postponedMessages.displayedMessagesByChannelId.value["th5"]?.map { it.id })
    } }
}
