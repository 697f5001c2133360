package circlet.code.metrics

import circlet.platform.metrics.product.MetricsEvent
import circlet.platform.metrics.product.PrimitiveValuePattern

/**
 * The column of the code review an event is about.
 */
fun MetricsEvent.reviewId(dataKey: String = "reviewId", name: String = "Review ID", isOptional: Boolean = false): MetricsEvent.Column<String, String> =
    string(dataKey, name, PrimitiveValuePattern.STRING, optional = isOptional, identity = true)
