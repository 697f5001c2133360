/*
 * Builds a new MetricsService proxy on this ApiService, using MetricsServiceApiDecorators.
 */
package circlet.client.api.impl

import circlet.client.api.MetricsService
import circlet.platform.client.ApiService

fun ApiService.metricsService(): MetricsService = MetricsServiceProxy(this, MetricsServiceApiDecorators)
