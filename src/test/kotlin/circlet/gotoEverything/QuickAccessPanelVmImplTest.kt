/*
 * Creates three shared channels and pins two of them before QuickAccessPanelVmImpl exists and the
 * third after. It then waits up to 15 seconds on the panel's pinned list each time.
 */
package circlet.gotoEverything

import circlet.client.api.impl.m2
import circlet.m2.channel.ChannelMessagesTestSupport
import circlet.platform.client.onUi
import runtime.reactive.awaitValue
import kotlin.test.Test

// The panel of a signed-in workspace shows the user's pinned chats, by name, as pins change.
class QuickAccessPanelVmImplTest {
    @Test
    fun `the panel shows the pinned chats by name and follows a new pin`() = ChannelMessagesTestSupport().use { t ->
        listOf("c1" to "zeta", "c2" to "alpha", "c3" to "beta").forEach { (id, name) -> t.m2.sharedChannel(id, name) }
        onUi {
            val ws = t.signIn()
            val m2 = ws.client.api.m2()
            m2.pin("c1", true)
            m2.pin("c2", true)
            val panel = QuickAccessPanelVmImpl(t.lifetime, ws)
            // c1 (zeta) was pinned first, yet alpha comes first, so the list is ordered by name
            // and not by pin order.
            panel.pinned.awaitValue(timeoutMillis = 15_000) { icons -> icons.map { it.name } == listOf("alpha", "zeta") }
            m2.pin("c3", true)
            // beta lands between alpha and zeta, so the new pin is placed in name order rather
            // than appended.
            panel.pinned.awaitValue(timeoutMillis = 15_000) { icons -> icons.map { it.name } == listOf("alpha", "beta", "zeta") }
        }
    }
}
