/*
 * Checks that a channel's draft, set through draftContainer.draft, is stored on the device under
 * the contact's key in the m2_drafts substorage and sent to the server. It also checks that drafts
 * saved on the server from elsewhere come back into the channel. Each test opens a channel, sets
 * or receives a MessageDraft, and polls the storage or the server's draft until the expected text
 * appears.
 */
package circlet.m2.channel

import circlet.completion.mentions.CompletedMentionsCache
import circlet.m2.M2ChannelMode
import circlet.platform.client.onUi
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeout
import runtime.persistence.substorage
import runtime.reactive.awaitTrue
import runtime.reactive.awaitValue
import kotlin.test.Test
import kotlin.test.assertEquals

/** The draft of a channel (ChatVm's M2DraftsVm through M2ChannelVm.draftContainer), saved and synced. */
class M2DraftsVmTest {
    @Test
    fun `a draft typed in a channel is saved on the device and reaches the server once typing pauses`() = ChannelMessagesTestSupport().use { s -> onUi {
        s.channel("ch7", 1)
        val ws = s.signIn()
        val contact = s.contact(ws, "ch7")
        val vm = ws.chatVm.channels.channel(s.lifetime, contact, M2ChannelMode.Messenger())
        vm.ready.awaitTrue(s.lifetime)

        vm.draftContainer.draft.value = MessageDraft("see you at", emptyList(), CompletedMentionsCache())
        val stored = ws.client.persistence.substorage("m2_drafts")
        // Polls until the device copy, keyed by contact.key, exists; it is then parsed with
        // M2DraftSnapshot.
        while (stored.getJson(contact.key) == null) delay(50)
        assertEquals("see you at", M2DraftSnapshot.deserialize(ws.client, stored.getJson(contact.key)!!, ws.client.registry).message)

        vm.draftContainer.draft.value = MessageDraft("see you at 5", emptyList(), CompletedMentionsCache())
        // Waits for the later text on the server, polling every 100 ms with no timeout of its own.
        while (s.m2.draft("ch7")?.get("message")?.asText() != "see you at 5") delay(100)
        // The server's draft records the key of the contact it belongs to.
        assertEquals(contact.key, s.m2.draft("ch7")!!["contactKey"].asText())
    } }

    @Test
    fun `a draft whose text the user deletes is cleared on the server too`() = ChannelMessagesTestSupport().use { s -> onUi {
        s.channel("ch9", 1)
        val ws = s.signIn()
        val vm = ws.chatVm.channels.channel(s.lifetime, s.contact(ws, "ch9"), M2ChannelMode.Messenger())
        vm.ready.awaitTrue(s.lifetime)

        vm.draftContainer.draft.value = MessageDraft("call me", emptyList(), CompletedMentionsCache())
        withTimeout(15_000) { while (s.m2.draft("ch9")?.get("message")?.asText() != "call me") delay(100) }
        // An empty text is kept on the server as an empty message, not a missing draft: a null
        // draft would keep the loop below waiting.
        vm.draftContainer.draft.value = MessageDraft("", emptyList(), CompletedMentionsCache())
        withTimeout(15_000) { while (s.m2.draft("ch9")?.get("message")?.asText() != "") delay(100) }
    } }

    @Test
    fun `a newer draft from the user's other client replaces the one here and is saved, its clearing clears it`() = ChannelMessagesTestSupport().use { s -> onUi {
        s.channel("ch8", 1)
        val ws = s.signIn()
        val contact = s.contact(ws, "ch8")
        val vm = ws.chatVm.channels.channel(s.lifetime, contact, M2ChannelMode.Messenger())
        vm.ready.awaitTrue(s.lifetime)

        // Written on the server as if by another client of the same user.
        s.m2.saveDraft("ch8", "from my phone")
        // The channel's draft takes that text as its clientText.
        vm.draftContainer.draft.awaitValue(timeoutMillis = 15_000) { it?.clientText == "from my phone" }
        val stored = ws.client.persistence.substorage("m2_drafts")
        while (stored.getJson(contact.key)?.let { M2DraftSnapshot.deserialize(ws.client, it, ws.client.registry).message } != "from my phone") delay(50)

        // the other client sends it and clears its draft: the draft here is reset and leaves the device
        s.m2.saveDraft("ch8", "")
        // The empty draft from the server resets the text here to empty.
        vm.draftContainer.draft.awaitValue(timeoutMillis = 15_000) { it?.clientText == "" }
        // The device copy is then removed, so getJson returns null.
        while (stored.getJson(contact.key) != null) delay(50)
    } }
}
