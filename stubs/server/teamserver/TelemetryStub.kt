// Stand-in for the team server's telemetry and client-error intake (TelemetryService, ClientExceptionMonitoring, MetricsService,
// ProductMetricsService): the reported events, metrics and client exceptions are kept in memory, in the order they came, for whoever reads them; register it on a TeamServer
// with TelemetryStub(server).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import java.util.concurrent.CopyOnWriteArrayList

class TelemetryStub(private val server: TeamServer) {
    /** Every event reported so far: {"name", "props": [{"first", "second"}]}. */
    val events = CopyOnWriteArrayList<JsonNode>()

    /** Every client exception reported so far, as the client wrote it. */
    val exceptions = CopyOnWriteArrayList<JsonNode>()

    /** Every client metric reported so far (MetricsService): its name and value. */
    val metrics = CopyOnWriteArrayList<Pair<String, Long>>()

    /** Every product metrics event reported so far (ProductMetricsService), as the telemetry events. */
    val productEvents = CopyOnWriteArrayList<JsonNode>()

    fun register(): TelemetryStub {
        server.services["MetricsService/report"] = { call ->
            val reported = call.payload["request"]["metrics"].map { it["first"].asText() to it["second"].asLong() }
            reported.firstOrNull { it.second < 0 }?.let { throw CallFailure("Metric ${it.first} is negative") }
            metrics.addAll(reported)
            server.json.objectNode()
        }
        server.services["ProductMetricsService/report"] = { call ->
            val reported = call.payload["events"]["events"]
            reported.firstOrNull { it["name"]?.asText().isNullOrBlank() }?.let { throw CallFailure("A product metrics event needs a name") }
            productEvents.addAll(reported)
            server.json.objectNode()
        }
        server.services["ClientExceptionMonitoring/report"] = { call ->
            exceptions.addAll(call.payload["exceptions"])
            server.json.objectNode()
        }
        server.services["TelemetryService/report"] = { call ->
            val reported = call.payload["events"]["events"]
            reported.firstOrNull { it["name"]?.asText().isNullOrBlank() }?.let { throw CallFailure("A telemetry event needs a name") }
            events.addAll(reported)
            server.json.objectNode()
        }
        return this
    }
}
