package circlet.platform.metrics.product

/**
 * Product metrics: events of [MetricsEvent]s with their column values, handed to [send].
 */
open class Metrics(val session: MetricsSession? = null, private val send: (MetricsEvent, Map<String, Any?>) -> Unit) {
    fun <E : MetricsEvent> event(event: E, body: E.(MetricsEventParams) -> Unit = {}) {
        val params = MetricsEventParams()
        event.body(params)
        send(event, params.values)
    }
}
