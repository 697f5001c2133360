@file:JvmName("TracingServiceProxyKt")

package circlet.pipelines.api.impl

/**
 * Every call builds a new proxy, re-registering the version hash.
 */
public fun circlet.platform.client.ApiService.tracingService(): circlet.pipelines.api.TracingService {
    return TracingServiceProxy(this, TracingServiceApiDecorators)
}
