/*
 * Api with one call that sends a MetricsRequest and returns nothing.
 */
package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.metrics.api.MetricsRequest

interface MetricsService : Api {
    suspend fun report(request: MetricsRequest)
}
