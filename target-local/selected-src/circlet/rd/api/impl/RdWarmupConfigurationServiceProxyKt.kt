package circlet.rd.api.impl

import circlet.platform.client.ApiService
import circlet.rd.api.warmup.RdWarmupConfigurationService

fun ApiService.rdWarmupConfigurationService(): RdWarmupConfigurationService {
    // Each call builds a new proxy using the empty decorator collection.
    return RdWarmupConfigurationServiceProxy(this, RdWarmupConfigurationServiceApiDecorators)
}
