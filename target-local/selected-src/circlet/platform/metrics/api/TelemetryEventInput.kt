package circlet.platform.metrics.api

/**
 * One telemetry event: its name and properties as text.
 */
data class TelemetryEventInput(val name: String, val props: List<Pair<String, String>>)
