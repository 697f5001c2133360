package circlet.platform.metrics.product

/**
 * The values given to the columns of one event.
 */
class MetricsEventParams {
    val values = linkedMapOf<String, Any?>()

    operator fun <T : Any, C> set(column: MetricsEvent.Column<T, C>, value: T?) {
        values[column.name] = value?.let(column.conversion)
    }
}
