@file:JvmName("ProjectWebhooksServiceProxyKt")

package circlet.client.api.impl

import circlet.client.api.ProjectWebhooksService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy that uses the ProjectWebhooksService decorators.
 */
fun ApiService.projectWebhooksService(): ProjectWebhooksService = ProjectWebhooksServiceProxy(this, ProjectWebhooksServiceApiDecorators)
