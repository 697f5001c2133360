package circlet.rd.api.impl

import circlet.platform.client.ApiService
import circlet.rd.api.RdWarmupDataService

/**
 * Builds the data service proxy on this ApiService with its fixed decorators.
 */
fun ApiService.rdWarmupDataService(): RdWarmupDataService {
    return RdWarmupDataServiceProxy(this, RdWarmupDataServiceApiDecorators)
}
