package circlet.platform.metrics

/**
 * A metric allocated by [Telemetry.alloc].
 */
data class MetricId(val name: String, val id: Int)
