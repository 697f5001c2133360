package circlet.rd.api.impl

import circlet.platform.client.ApiService
import circlet.rd.api.spaceport.RdDevConfigurationsService

/**
 * Each call builds a new proxy bound to this ApiService and the shared decorators object.
 */
@Suppress("EXPERIMENTAL_API_USAGE")
public fun ApiService.rdDevConfigurationsService(): RdDevConfigurationsService = RdDevConfigurationsServiceProxy(this, RdDevConfigurationsServiceApiDecorators)
