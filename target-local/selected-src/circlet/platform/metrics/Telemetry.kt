package circlet.platform.metrics

import libraries.coroutines.extra.Lifetime

/**
 * Collects the client's own measurements as named metrics.
 */
interface Telemetry {
    /**
     * A new metric named [name], given up when [lifetime] ends.
     */
    fun alloc(lifetime: Lifetime, name: String): MetricId

    /**
     * Records one event of [metric], its fields set by [body].
     */
    fun update(metric: MetricId, body: EventBuilder.() -> Unit)
}
