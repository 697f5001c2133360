package circlet.platform.metrics.product

/**
 * A group of product events; [version] changes when the group's events change.
 */
open class MetricsEventGroup(val name: String, val description: String, val type: Type, val version: Int) {
    enum class Type { COUNTER, STATE }
}
