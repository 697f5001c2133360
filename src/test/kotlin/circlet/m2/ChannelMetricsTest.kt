/*
 * Runs ChannelMetrics recorders through chat openings on MockTimeService time, which starts at
 * 1000 and moves only through advance. A recorder is told that the contact is resolved, then that
 * the channel is ready, then that the messages are rendered. Only the full sequence yields
 * ChatHistoryActivated. Every event goes to a Metrics that appends it to sent, and events finished
 * before setMetrics wait until it is called. All recorders share one LifetimeSource, which is
 * terminated after each test.
 */
package circlet.m2

import circlet.client.api.metrics.ChatsEvents
import circlet.client.api.metrics.ChatsNavigationMethod
import circlet.platform.client.MockTimeService
import circlet.platform.metrics.product.Metrics
import circlet.platform.metrics.product.MetricsEvent
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.nested
import kotlin.test.AfterTest
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue

/** ChatVm's chat-opening metrics: a recording from the click to the rendered messages, reported through Metrics. */
class ChannelMetricsTest {
    private val lifetime = LifetimeSource()
    /**
     * Starts the clock at 1000, so the ready and rendered arguments below are absolute times after
     * that start.
     */
    private val time = MockTimeService(startTime = 1000)
    private val sent = mutableListOf<Pair<MetricsEvent, Map<String, Any?>>>()
    /**
     * Collects each reported event with its values, in order, for the assertions.
     */
    private val metrics = Metrics { event, values -> sent += event to values }

    @AfterTest
    fun end() = lifetime.terminate()

    /**
     * Resolves the contact at the current time, then moves the clock to ready before
     * channelIsReady and to rendered before messagesAreRendered. channelIsReady is reached through
     * a cast to ChannelMetricsRecorderImpl.
     */
    private fun steps(recorder: ChannelMetricsRecorder, ready: Long, rendered: Long) {
        recorder.contactIsResolved("group", "group:1")
        // advance takes the gap from now; for example, ready 1400 from 1000 advances by 400.
        time.advance((ready - time.now()).toInt()); (recorder as ChannelMetricsRecorderImpl).channelIsReady(fromCache = true)
        time.advance((rendered - time.now()).toInt()); recorder.messagesAreRendered()
    }

    @Test
    fun `an opening that renders is reported with its preparation and rendering times`() {
        val channelMetrics = ChannelMetrics(lifetime, time).apply { setMetrics(metrics) }
        steps(channelMetrics.recorder(lifetime, ChatsNavigationMethod.CONTACT_LIST), ready = 1400, rendered = 1900)

        val (event, values) = sent.single()
        assertEquals(ChatsEvents.ChatHistoryActivated, event)
        assertEquals("group", values["channelTypePrefix"])
        assertEquals("contact-list", values["navigationMethod"])
        // Preparation is 1400 - 1000 = 400, rendering is 1900 - 1400 = 500, and the total is 900.
        assertEquals(400L, values["timeToPrepareChannel"])
        assertEquals(500L, values["timeToRenderMessages"])
        assertEquals(900L, values["totalTime"])
        // fromCache is carried over from channelIsReady(fromCache = true).
        assertEquals(true, values["fromCache"])
    }

    @Test
    fun `recordings finished before the metrics are set wait for them`() {
        val channelMetrics = ChannelMetrics(lifetime, time)
        steps(channelMetrics.recorder(lifetime, ChatsNavigationMethod.CONTACT_LIST), ready = 1100, rendered = 1200)
        // With no Metrics set, the finished recording is held rather than sent.
        assertTrue(sent.isEmpty())

        channelMetrics.setMetrics(metrics)
        // setMetrics sends the held event at once.
        assertEquals(ChatsEvents.ChatHistoryActivated, sent.single().first)
    }

    @Test
    fun `a cancelled opening is reported as cancelled, except one from a link`() {
        val channelMetrics = ChannelMetrics(lifetime, time).apply { setMetrics(metrics) }
        // Only the contact-list cancel produces ChatCancelled. The one from a link sends nothing,
        // so sent holds a single event.
        channelMetrics.recorder(lifetime, ChatsNavigationMethod.CONTACT_LIST).apply { contactIsResolved("user", "user:1") }.cancel()
        channelMetrics.recorder(lifetime, ChatsNavigationMethod.LINK).apply { contactIsResolved("user", "user:2") }.cancel()

        val (event, values) = sent.single()
        assertEquals(ChatsEvents.ChatCancelled, event)
        assertEquals("user", values["channelTypePrefix"])
    }

    @Test
    fun `an opening missing a step is not reported, and a recording ends with its lifetime`() {
        val channelMetrics = ChannelMetrics(lifetime, time).apply { setMetrics(metrics) }
        val recorder = channelMetrics.recorder(lifetime, ChatsNavigationMethod.CONTACT_LIST) as ChannelMetricsRecorderImpl
        // Rendering without a resolved contact or a ready channel completes the recorder and sends
        // no event.
        recorder.messagesAreRendered()
        assertTrue(sent.isEmpty())
        assertTrue(recorder.isCompleted())

        val openingLifetime = lifetime.nested()
        val other = channelMetrics.recorder(openingLifetime, ChatsNavigationMethod.CONTACT_LIST)
        // Terminating only the nested lifetime completes the recorder made with it, while the
        // outer lifetime stays alive.
        openingLifetime.terminate()
        assertTrue(other.isCompleted())
    }
}
