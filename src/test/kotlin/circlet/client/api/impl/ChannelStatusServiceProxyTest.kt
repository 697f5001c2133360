/*
 * Runs the client's channel status service against ChannelStatusStub over a ServerAndClient pair
 * on the UI dispatcher. subscribeForUpdates returns a channel of later updates together with an
 * initial value. A status set before subscribing arrives as that initial value, and later changes
 * arrive only for followed channels, in the order they were set. The server refuses an empty
 * channel list with an RpcException.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelStatusUpdate
import circlet.platform.client.ServerAndClient
import circlet.platform.client.onUi
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertTrue
import libraries.coroutines.extra.LifetimeSource
import runtime.RpcException
import teamserver.ChannelStatusStub

class ChannelStatusServiceProxyTest {
    @Test
    fun `the statuses of the channels followed arrive first and on every change, other channels' do not`() = onUi {
        ServerAndClient().use { sc ->
            val statuses = ChannelStatusStub(sc.server).register()
            // The status is set before connecting so that it already exists when the subscription
            // reads the initial state.
            statuses.setStatus("general", "On call")
            sc.connected()
            val subscription = LifetimeSource()
            // The initial value is a single update, general's status, because random has none yet.
            val (updates, initial) = sc.client.api.channelStatusService().subscribeForUpdates(subscription, listOf("general", "random"))
            assertEquals(ChannelStatusUpdate("general", "On call"), initial)

            // "other" is not followed, so the first update received must be random's, which shows
            // the change to "other" was filtered out.
            statuses.setStatus("other", "Away")
            statuses.setStatus("random", "In a meeting")
            // Clearing a status sends an update carrying null rather than sending nothing.
            statuses.setStatus("general", null)
            assertEquals(ChannelStatusUpdate("random", "In a meeting"), updates.receive())
            assertEquals(ChannelStatusUpdate("general", null), updates.receive())
            // Ending the lifetime ends the subscription before the ServerAndClient pair is closed.
            subscription.terminate()
        }
    }

    @Test
    fun `following no channel is refused`() = onUi {
        ServerAndClient().use { sc ->
            ChannelStatusStub(sc.server).register()
            sc.connected()
            val failure = assertFailsWith<RpcException> { sc.client.api.channelStatusService().subscribeForUpdates(LifetimeSource(), emptyList()) }
            assertTrue(failure.message!!.contains("No channels to follow"))
        }
    }
}
