package circlet.pipelines.api.impl

import circlet.pipelines.api.ResourcesStatusService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy over this ApiService, using the shared
 * ResourcesStatusServiceApiDecorators to wrap its calls.
 */
public fun ApiService.resourcesStatusService(): ResourcesStatusService = ResourcesStatusServiceProxy(this,
        ResourcesStatusServiceApiDecorators)
