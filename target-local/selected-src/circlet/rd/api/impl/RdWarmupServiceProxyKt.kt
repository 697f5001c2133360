package circlet.rd.api.impl

import circlet.platform.client.ApiService
import circlet.rd.api.warmup.RdWarmupService

/**
 * Builds the warmup service proxy on this ApiService with its fixed decorators.
 */
fun ApiService.rdWarmupService(): RdWarmupService {
    return RdWarmupServiceProxy(this, RdWarmupServiceApiDecorators)
}
