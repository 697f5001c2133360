@file:JvmName("GlobalWebhooksServiceProxyKt")

package circlet.client.api.impl

import circlet.client.api.GlobalWebhooksService
import circlet.platform.client.ApiService

/**
 * Returns a new global webhooks proxy wrapped by its own shared decorators.
 */
fun ApiService.globalWebhooksService() : GlobalWebhooksService =
    GlobalWebhooksServiceProxy(this, GlobalWebhooksServiceApiDecorators)
