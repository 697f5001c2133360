/*
 * Drives ChannelInfoPopupController for a shared channel built by ChannelMessagesTestSupport. The
 * controller gets the lifetime, the signIn result, a Metrics sink and factories for the
 * subscription view models. The test records the metrics events and the tabs passed to
 * onTabSelected. show opens the popup on a header and tab, dialogState fills in once the header's
 * record arrives, a tab change keeps the popup open, and hiding clears the request so that neither
 * visible nor tab brings it back.
 */
package circlet.chats

import circlet.client.api.ChannelInfoNavigationSource
import circlet.client.api.ChannelInfoPopupTab
import circlet.client.api.metrics.ChatsEvents
import circlet.m2.M2ChannelMode
import circlet.m2.channel.ChannelMessagesTestSupport
import circlet.platform.client.onUi
import circlet.platform.metrics.product.Metrics
import circlet.platform.metrics.product.MetricsEvent
import circlet.subscriptions.SubscriptionsVm
import runtime.executor.XExecutor
import runtime.reactive.awaitTrue
import runtime.reactive.awaitValue
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFalse
import kotlin.test.assertNotNull
import kotlin.test.assertNull
import kotlin.test.assertTrue

/** The channel info popup of a channel's header. */
class ChannelInfoPopupControllerTest {
    @Test
    fun `the popup opens on a header and tab, reports the opening once, follows tab changes and closes`() = ChannelMessagesTestSupport().use { support ->
        onUi {
            support.channel("ch1", 3)
            val ws = support.signIn()
            val channel = ws.chatVm.channels.channel(support.lifetime, support.contact(ws, "ch1"), M2ChannelMode.Messenger())
            // The header passed to show comes from this channel, so the test waits for the channel
            // to be ready first.
            channel.ready.awaitTrue(support.lifetime)

            // Each Metrics call adds an event with its values, which lets the test check for
            // exactly one opening.
            val sent = mutableListOf<Pair<MetricsEvent, Map<String, Any?>>>()
            val tabs = mutableListOf<ChannelInfoPopupTab?>()
            val controller = ChannelInfoPopupController(
                support.lifetime, ws, Metrics { event, values -> sent += event to values },
                subscriptionsVm = { lt, host -> SubscriptionsVm(lt.lifetime, XExecutor(lt.lifetime), {}, host, { emptyList() }, ws.featureFlags) },
                personalSubscriptionsVm = { _, _ -> error("a shared channel has no personal subscriptions") },
                privateFeedOptionsVm = { _, _, _ -> error("a shared channel has no feed options") },
                onTabSelected = { tabs += it }
            )
            assertFalse(controller.visible.value)

            controller.show(channel.header, ChannelInfoPopupTab.Members, ChannelInfoNavigationSource.Icon)
            // the subscriptions part follows once the header's channel record is in
            val state = controller.dialogState.awaitValue(timeoutMillis = 15_000) { it.viewModels?.subscriptionsVm != null }
            assertTrue(controller.visible.value)
            // a shared channel: its subscriptions host is the channel's, and the user may edit them
            assertNotNull(state.viewModels!!.subscriptionsVm)
            assertNull(state.viewModels!!.personalSubscriptionsVm)
            // Only the from value is compared, because the event may carry more values. Icon
            // matches the navigation source passed to show.
            assertEquals(listOf<Pair<MetricsEvent, Map<String, Any?>>>(ChatsEvents.ChannelInfoOpened to mapOf("from" to "Icon")), sent.map { it.first to it.second.filterKeys { k -> k == "from" } })

            // another tab keeps the header and reports no new opening
            controller.tab.value = ChannelInfoPopupTab.Subscriptions
            // The tab change reaches dialogState asynchronously, so the test waits for it.
            assertEquals(ChannelInfoPopupTab.Subscriptions, controller.dialogState.awaitValue { it.tab == ChannelInfoPopupTab.Subscriptions }.tab)
            assertEquals(1, sent.size)

            // hiding drops the request; setting visible does not reopen it
            controller.visible.value = false
            assertFalse(controller.visible.awaitValue { !it })
            controller.visible.value = true
            assertFalse(controller.visible.value)
            // the tab changes reach onTabSelected in order, the closing as none
            assertEquals(listOf(ChannelInfoPopupTab.Members, ChannelInfoPopupTab.Subscriptions), tabs.filterNotNull().distinct())
            assertNull(tabs.last())

            // a tab without a shown header shows nothing
            controller.tab.value = ChannelInfoPopupTab.Info
            assertFalse(controller.visible.value)
        }
    }
}
