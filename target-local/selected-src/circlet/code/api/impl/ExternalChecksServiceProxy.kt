package circlet.code.api.impl

import circlet.code.api.ExternalChecksService
import circlet.platform.client.ApiService

/**
 * Builds a new proxy on each call, wired with the ExternalChecksService decorators.
 */
fun ApiService.externalChecksService(): ExternalChecksService = ExternalChecksServiceProxy(this, ExternalChecksServiceApiDecorators)
