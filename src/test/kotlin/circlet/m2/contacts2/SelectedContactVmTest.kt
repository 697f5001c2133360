/*
 * Drives the selected-contact VM through a lookup of an unknown key, an open, a repeated open and
 * a reset. open reports whether the key changed, and currentKey takes the new key at once.
 * currentState resolves the contact asynchronously, so the test awaits it.
 */
package circlet.m2.contacts2

import circlet.m2.channel.ChannelMessagesTestSupport
import circlet.platform.client.onUi
import runtime.reactive.Maybe
import runtime.reactive.awaitValue
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertTrue

/** ChatVm's selected contact follows an opened key to the user's contact of it. */
class SelectedContactVmTest {
    @Test
    fun `opening a key selects the user's contact of it once, an unknown key finds none, and a reset clears the selection`() = ChannelMessagesTestSupport().use { s -> onUi {
        s.channel("c1", 1)
        val ws = s.signIn()
        // the user opened the channel before: its contact is among the client's contacts
        s.contact(ws, "c1")
        val vm = ws.chatVm.selectedContact
        // A key that no contact of the user matches gives null rather than failing.
        assertNull(vm.findContactByKey("shared:none"))

        val request = ContactStateRequestImpl(NonBlankString.nonBlank("shared:c1"))
        assertTrue(vm.open(request))
        assertEquals("shared:c1", vm.currentKey.value)
        // Waits until the result turns from Maybe.None into Maybe.Just, which happens only after
        // the contact is found.
        val selected = vm.currentState.awaitValue(timeoutMillis = 15_000) { it.result is Maybe.Just }
        assertEquals("c1", (selected.result as Maybe.Just).value.id)
        // the same request again changes nothing
        assertFalse(vm.open(request))

        vm.reset()
        assertEquals("", vm.currentKey.value)
        // reset drops the result at once, with no wait needed, unlike the resolution after open.
        assertEquals(Maybe.None, vm.currentState.value.result)
    } }
}
