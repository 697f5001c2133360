/*
 * Server API that accepts a set of product metrics events in one call.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.metrics.product.api.ProductMetricsInput

interface ProductMetricsService : Api {
    suspend fun report(events: ProductMetricsInput)
}
