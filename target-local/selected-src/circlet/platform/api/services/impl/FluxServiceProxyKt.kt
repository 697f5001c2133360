@file:JvmName("FluxServiceProxyKt")

package circlet.platform.api.services.impl

import circlet.platform.api.services.FluxService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy, which registers the version again.
 */
fun ApiService.fluxService() : FluxService = FluxServiceProxy(this,  FluxServiceApiDecorators)
