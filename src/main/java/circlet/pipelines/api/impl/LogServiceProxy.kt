package circlet.pipelines.api.impl

import circlet.pipelines.api.LogService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy over this ApiService, using the shared LogServiceApiDecorators to
 * wrap its calls.
 */
public fun ApiService.logService(): LogService = LogServiceProxy(this, LogServiceApiDecorators)
