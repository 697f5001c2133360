@file:JvmName("RefServiceProxyKt")

package circlet.platform.api.services.impl

import circlet.platform.api.services.RefService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy with RefService's own decorators.
 */
public fun ApiService.refService(): RefService = RefServiceProxy(this, RefServiceApiDecorators)
