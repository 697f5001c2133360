package circlet.platform.metrics.api

/**
 * Telemetry events sent in one report: each event's name and its properties (EventBuilder's props, as text).
 */
data class TelemetryEventsInput(val events: List<TelemetryEventInput>)
