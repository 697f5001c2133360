/*
 * Builds a new RepositoryWebhooksService proxy over the receiving ApiService, paired with
 * RepositoryWebhooksServiceApiDecorators.
 */
package circlet.client.api.impl

import circlet.client.api.RepositoryWebhooksService
import circlet.platform.client.ApiService

fun ApiService.repositoryWebhooksService() : RepositoryWebhooksService = RepositoryWebhooksServiceProxy(this, RepositoryWebhooksServiceApiDecorators)
