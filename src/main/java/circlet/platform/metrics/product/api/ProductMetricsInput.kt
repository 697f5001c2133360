package circlet.platform.metrics.product.api

import circlet.platform.metrics.api.TelemetryEventInput

/**
 * Product metrics events sent in one report (ProductMetricsService.report): each event's name and parameters.
 */
data class ProductMetricsInput(val events: List<TelemetryEventInput>)
