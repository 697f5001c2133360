package circlet.platform.metrics

/**
 * The fields of one telemetry event: properties, gauges (a level) and histograms (a measurement).
 */
class EventBuilder(val name: String) {
    val props = linkedMapOf<String, Any>()
    val gauges = linkedMapOf<String, Long>()
    val histograms = linkedMapOf<String, Pair<Long, Severity>>()

    fun prop(key: String, value: Any) {
        props[key] = value
    }

    fun gauge(key: String, value: Number) {
        gauges[key] = value.toLong()
    }

    fun histogram(key: String, value: Number, severity: Severity = Severity.NONE) {
        histograms[key] = value.toLong() to severity
    }

    override fun toString(): String = "$name$props$gauges$histograms"
}
