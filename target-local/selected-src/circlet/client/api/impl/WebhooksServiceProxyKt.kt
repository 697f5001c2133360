package circlet.client.api.impl

import circlet.client.api.WebhooksService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy bound to this service, using the shared decorator collection for
 * every call.
 */
fun ApiService.webhooksService(): WebhooksService = WebhooksServiceProxy(this, WebhooksServiceApiDecorators)
