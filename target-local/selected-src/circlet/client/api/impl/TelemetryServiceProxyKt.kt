package circlet.client.api.impl

import circlet.client.api.TelemetryService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy, registering its version again on construction.
 */
fun ApiService.telemetryService(): TelemetryService = TelemetryServiceProxy(this, TelemetryServiceApiDecorators)
