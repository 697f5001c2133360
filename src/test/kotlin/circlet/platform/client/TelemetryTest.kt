/*
 * RecordingTelemetry keeps each reported event as a pair of metric name and built event in a
 * reactive property, so a test can await a particular event. The test loads an arena, drops the
 * socket, and expects a reconnect event on the "arenas" metric.
 */
package circlet.platform.client

import circlet.platform.metrics.EventBuilder
import circlet.platform.metrics.MetricId
import circlet.platform.metrics.Telemetry
import kotlin.test.Test
import kotlin.test.assertEquals
import libraries.coroutines.extra.Lifetime
import runtime.reactive.awaitValue
import runtime.reactive.mutableProperty

/**
 * Keeps the events it is sent.
 */
class RecordingTelemetry : Telemetry {
    val events = mutableProperty(listOf<Pair<String, EventBuilder>>())
    private var next = 0

    /**
     * Ids are numbered in allocation order; the lifetime is not used.
     */
    override fun alloc(lifetime: Lifetime, name: String): MetricId = MetricId(name, next++)

    override fun update(metric: MetricId, body: EventBuilder.() -> Unit) {
        // Each update builds a fresh EventBuilder and replaces the whole list, so anyone awaiting
        // the property sees a new value.
        events.value = events.value + (metric.name to EventBuilder(metric.name).apply(body))
    }
}

class TelemetryTest {
    @Test
    fun `the client reports its arenas' reconnects through telemetry`() = onUi {
        val telemetry = RecordingTelemetry()
        ServerAndClient(telemetry = telemetry).use { sc ->
            registerNotes(sc.client.registry)
            sc.putNote("1", "first")
            sc.connected()
            sc.client.arena.lookupArena(NotesArena.prefix, loadFully = true).loadedFully.awaitValue { it }

            sc.server.dropConnections()
            val (metric, event) = telemetry.events.awaitValue(timeoutMillis = 20_000) { events -> events.any { it.second.props["action"] == "reconnect" } }
                .first { it.second.props["action"] == "reconnect" }
            assertEquals("arenas", metric)
            // With one notes arena loaded before the drop, the requests, existing and arenas
            // gauges each read 1.
            assertEquals(listOf(1L, 1L, 1L), listOf("requests", "existing", "arenas").map { event.gauges[it] })
        }
    }
}
