package circlet.code.api.impl

import circlet.code.api.UpsourceImportService
import circlet.platform.client.ApiService

/**
 * Returns a new proxy on every call, registering its version again each time.
 */
fun ApiService.upsourceImportService(): UpsourceImportService =
    UpsourceImportServiceProxy(this, UpsourceImportServiceApiDecorators)
