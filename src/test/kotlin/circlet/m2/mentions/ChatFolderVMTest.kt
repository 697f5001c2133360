/*
 * Builds ChatFolderVM directly with a lifetime and a workspace, as the mentions panel does, and
 * awaits its element list. Each test first stores a guest profile, then posts messages as that
 * guest that contain mention markup for the current user, optionally backdated. The tests cover
 * which messages appear and with what channel data, the highlight on selection, how a rebuilt row
 * keeps its thread, and newest-first order with day lines.
 */
package circlet.m2.mentions

import circlet.m2.channel.ChannelMessagesTestSupport
import circlet.m2.contacts.preview.RichStringItem
import circlet.platform.client.onUi
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.reactive.awaitValue
import teamserver.ProfilesStub
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.test.assertSame
import kotlin.test.assertTrue

/** The mentions folder (ChatFolderVM): the messages that mention the user, each in its channel's context. */
class ChatFolderVMTest {
    /**
     * Writes a member profile straight into the server store so that posts authored by ann resolve
     * to a known person.
     */
    private fun ChannelMessagesTestSupport.guest() = server.store.put(server.mapper.readTree(
        """{"className":"TD_MemberProfile","id":"ann","arenaId":"${ProfilesStub.PEOPLE}","archived":false,"username":"ann",
           "speaksEnglish":true,"notAMember":false,"name":{"firstName":"Ann","lastName":"Lee"},"languages":[]}"""
    ) as ObjectNode)

    /**
     * Posts a message with mention markup for the current user; when a time is given the post is
     * backdated to it, and the server-assigned id is returned.
     */
    private fun ChannelMessagesTestSupport.mention(channelId: String, time: Long? = null): String =
        (if (time == null) m2.post(channelId, "look @{$me,me,p}", authorId = "ann") else m2.post(channelId, "look @{$me,me,p}", authorId = "ann", time = time))["id"].asText()

    @Test
    fun `a message that mentions me shows in the folder with its channel's contact and name, and selecting it marks it`() = ChannelMessagesTestSupport().use { s -> onUi {
        s.guest()
        s.channel("ch1", 2)
        val mentioned = s.mention("ch1")
        // This message lacks the mention, and the single call below fails if it shows in the
        // folder.
        s.m2.post("ch1", "no mention here", authorId = "ann")
        val ws = s.signIn()

        // as the mentions panel creates it
        val folder = ChatFolderVM(s.lifetime, ws)
        val item = folder.messages.elements.awaitValue(timeoutMillis = 15_000) { it.isNotEmpty() }.single()
        assertEquals(mentioned, item.message.message.id)
        assertEquals("ch1", item.contact.id)
        assertEquals(listOf<RichStringItem>(RichStringItem.Text("general")), item.contactName)
        assertNull(item.contactNamePrefix)
        assertFalse(item.message.highlight)

        // Selecting is done by message id; the row is rebuilt with highlight on.
        folder.selectedMessage.value = mentioned
        folder.messages.elements.awaitValue(timeoutMillis = 15_000) { it.single().message.highlight }
    } }

    @Test
    fun `a rebuilt row takes over the thread of the row it replaces, which ends`() = ChannelMessagesTestSupport().use { s -> onUi {
        s.guest()
        s.channel("ch2", 1)
        val mentioned = s.mention("ch2")
        val folder = ChatFolderVM(s.lifetime, s.signIn())
        val before = folder.messages.elements.awaitValue(timeoutMillis = 15_000) { it.isNotEmpty() }.single().message
        // assertNotNull also returns the thread, so later checks can compare it by identity.
        val thread = assertNotNull(before.thread)

        folder.selectedMessage.value = mentioned
        val after = folder.messages.elements.awaitValue(timeoutMillis = 15_000) { it.single().message.highlight }.single().message
        // The highlighted row is a new row object, but it holds the very same thread instance.
        assertSame(thread, after.thread)
        assertTrue(before.lifetime.isTerminated)
        // The thread's lifetime outlives the replaced row's, so the thread is not torn down with
        // its row.
        assertFalse(thread.lifetime.isTerminated)
    } }

    @Test
    fun `the newest mention comes first and a day line stands above the first mention of an earlier day`() = ChannelMessagesTestSupport().use { s -> onUi {
        s.guest()
        s.channel("ch3", 1)
        // noon two days ago, far from the day's ends in any zone the dates are formatted in
        val twoDaysAgo = java.time.LocalDate.now(java.time.ZoneOffset.UTC).minusDays(2).atTime(12, 0).toInstant(java.time.ZoneOffset.UTC).toEpochMilli()
        val old = s.mention("ch3", twoDaysAgo)
        // One second earlier than old, so both fall on the same day.
        val older = s.mention("ch3", twoDaysAgo - 1000)
        val recent = s.mention("ch3")
        val folder = ChatFolderVM(s.lifetime, s.signIn())
        val items = folder.messages.elements.awaitValue(timeoutMillis = 15_000) { it.size == 3 }
        assertEquals(listOf(recent, old, older), items.map { it.message.message.id })
        // Traced: recent heads the list with no line, old is the first row of two days ago and
        // gets one, older shares old's day and gets none.
        assertEquals(listOf(false, true, false), items.map { it.message.newDay })
    } }
}
