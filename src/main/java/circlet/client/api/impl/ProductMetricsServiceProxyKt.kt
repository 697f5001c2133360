/*
 * Creates a fresh ProductMetricsServiceProxy with ProductMetricsServiceApiDecorators; each call
 * registers the version again.
 */
@file:JvmName("ProductMetricsServiceProxyKt")

package circlet.client.api.impl

import circlet.client.api.ProductMetricsService
import circlet.platform.client.ApiService

fun ApiService.productMetricsService(): ProductMetricsService {
    return ProductMetricsServiceProxy(this, ProductMetricsServiceApiDecorators)
}
