package circlet.client.api.impl

import circlet.client.api.Documents
import circlet.platform.client.ApiService

/**
 * Each call returns a new proxy bound to this service and its decorators.
 */
fun ApiService.documents(): Documents {
    return DocumentsProxy(this, DocumentsApiDecorators)
}
