package circlet.client.api.impl

import circlet.client.api.httpApi.HttpApiModelService
import circlet.platform.client.ApiService

/**
 * Builds a new proxy on each call; the constructor registers the version again each time.
 */
fun ApiService.httpApiModelService(): HttpApiModelService = HttpApiModelServiceProxy(this, HttpApiModelServiceApiDecorators)
