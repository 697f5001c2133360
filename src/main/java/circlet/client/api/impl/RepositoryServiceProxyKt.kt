@file:JvmName("RepositoryServiceProxyKt")

package circlet.client.api.impl

import circlet.client.api.RepositoryService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy that uses the RepositoryService decorators.
 */
fun ApiService.repositoryService(): RepositoryService = RepositoryServiceProxy(this, RepositoryServiceApiDecorators)
