package circlet.rd.api.impl

import circlet.platform.client.ApiService
import circlet.rd.api.spaceport.RdRepoConnectionsService

fun ApiService.rdRepoConnectionsService(): RdRepoConnectionsService {
    // Each call builds a new proxy, which registers the service version again.
    return RdRepoConnectionsServiceProxy(this, RdRepoConnectionsServiceApiDecorators)
}
