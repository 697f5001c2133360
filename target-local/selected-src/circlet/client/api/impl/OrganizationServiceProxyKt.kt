package circlet.client.api.impl

import circlet.client.api.OrganizationService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy that uses the shared OrganizationService decorators.
 */
fun ApiService.organizationService(): OrganizationService = OrganizationServiceProxy(this, OrganizationServiceApiDecorators)
