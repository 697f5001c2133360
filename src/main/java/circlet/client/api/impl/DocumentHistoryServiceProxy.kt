package circlet.client.api.impl

import circlet.client.api.DocumentHistoryService
import circlet.platform.client.ApiService

/**
 * Each call returns a new proxy bound to this service and its decorators.
 */
fun ApiService.documentHistoryService(): DocumentHistoryService {
    return DocumentHistoryServiceProxy(this, DocumentHistoryServiceApiDecorators)
}
