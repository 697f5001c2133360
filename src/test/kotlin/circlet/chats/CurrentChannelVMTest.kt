/*
 * Builds CurrentChannelVM over the chat's selectedContact with inert collaborators. It then opens
 * a contact and checks that the panel state turns ChatActive for that contact's channel. The popup
 * factory gets throwing factories, because the popup is never opened here. Routing and external
 * locations do nothing.
 */
package circlet.chats

import circlet.m2.channel.ChannelMessagesTestSupport
import circlet.m2.contacts2.ContactStateRequestImpl
import circlet.m2.contacts2.NonBlankString
import circlet.platform.client.onUi
import circlet.platform.metrics.product.Metrics
import runtime.reactive.awaitTrue
import runtime.reactive.awaitValue
import runtime.reactive.property
import kotlin.test.Test
import kotlin.test.assertEquals

/** The chat panel shows the channel of the selected contact. */
class CurrentChannelVMTest {
    @Test
    fun `an opened contact's channel becomes the active chat`() = ChannelMessagesTestSupport().use { s ->
        onUi {
            s.channel("c1", 2)
            val ws = s.signIn()
            // Prepares the contact for c1, whose key is opened below as shared:c1.
            s.contact(ws, "c1")
            val metrics = Metrics { _, _ -> }
            val vm = CurrentChannelVM(
                s.lifetime, ws, metrics, ws.chatVm.selectedContact,
                messageJumperVmProvider = { _, _ -> property(null) },
                isAppFocused = { property(true) },
                channelInfoPopupController = { lt, tabChange ->
                    ChannelInfoPopupController(lt.lifetime, ws, metrics, { _, _ -> error("not opened") }, { _, _ -> error("not opened") },
                        { _, _, _ -> error("not opened") }, tabChange)
                },
                externalLocationProvider = { _, _ -> null },
                handleRouting = { _, _, _ -> },
            )

            // The VM follows selectedContact, so opening the contact there is what changes its
            // state.
            ws.chatVm.selectedContact.open(ContactStateRequestImpl(NonBlankString.nonBlank("shared:c1")))
            // The VM is itself a property of ChatPanelState, so the test waits on it directly
            // until the state turns ChatActive.
            val active = vm.awaitValue(timeoutMillis = 15_000) { it is ChatPanelState.ChatActive }
            assertEquals("shared:c1", (active as ChatPanelState.ChatActive).channel.contact.value.key)
            // the channel VM shows the opened contact's messages
            (active as ChatPanelState.ChatActive).channel.ready.awaitTrue(s.lifetime)
        }
    }
}
