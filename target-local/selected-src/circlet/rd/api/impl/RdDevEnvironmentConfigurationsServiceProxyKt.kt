@file:JvmName("RdDevEnvironmentConfigurationsServiceProxyKt")

package circlet.rd.api.impl

import circlet.platform.client.ApiService
import circlet.rd.api.devconfig.RdDevEnvironmentConfigurationsService

/**
 * Each call builds a new proxy bound to this service and the shared decorators.
 */
fun ApiService.rdDevEnvironmentConfigurationsService(): RdDevEnvironmentConfigurationsService = RdDevEnvironmentConfigurationsServiceProxy(this, RdDevEnvironmentConfigurationsServiceApiDecorators)
