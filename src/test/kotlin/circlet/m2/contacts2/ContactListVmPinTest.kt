/*
 * Pins and unpins one channel contact through ChatVm's contact list and checks both sides after
 * each call. The server check runs straight after pin returns, so the test relies on pin having
 * written the stored record by then. The client's contact arena only catches up later, so the
 * client check polls. The second call passes the refreshed record, so pin flips whatever flag the
 * record it gets carries.
 */
package circlet.m2.contacts2

import circlet.client.api.chat.ChatContactRecord
import circlet.m2.channel.ChannelMessagesTestSupport
import circlet.m2.chatContactsArena
import circlet.platform.client.onUi
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse

/** ChatVm's contact list pins a contact on the server and in the user's contacts, and unpins it again. */
class ContactListVmPinTest {
    @Test
    fun `pin toggles the contact's pinned flag on the server and in the client's contact`() = ChannelMessagesTestSupport().use { s -> onUi {
        s.channel("c1", 1)
        val ws = s.signIn()
        val arena = ws.client.chatContactsArena(ws.meID, "test")
        // Checks every 20 ms for up to 15 s until the c1 record carries the expected flag, then
        // returns that record; the safe call keeps the loop going while the record is still
        // absent.
        suspend fun pinnedOnClient(expected: Boolean): ChatContactRecord = withTimeout(15_000) {
            while (arena.allRecordsList<ChatContactRecord>().singleOrNull { it.id == "c1" }?.pinned != expected) delay(20)
            arena.allRecordsList<ChatContactRecord>().single { it.id == "c1" }
        }
        // Reads the stored JSON for c1 under the user's chat-contacts key; the non-null assertion
        // fails the test if the server holds no such entry.
        fun pinnedOnServer() = s.server.store.get("chat-contacts:${s.me}", "c1")!!["pinned"].asBoolean()

        val contact = s.contact(ws, "c1")
        assertFalse(contact.pinned)
        ws.chatVm.contactList.pin(contact)
        assertEquals(true, pinnedOnServer())
        val pinned = pinnedOnClient(true)

        // Takes the record fetched after the first pin, which is pinned, so this call unpins it.
        ws.chatVm.contactList.pin(pinned)
        assertEquals(false, pinnedOnServer())
        pinnedOnClient(false)
    } }
}
