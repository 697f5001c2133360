package circlet.pipelines.api.impl

import circlet.pipelines.api.ComputePoolsService
import circlet.platform.client.ApiService

/**
 * Each call creates a new proxy over this ApiService with its decorators.
 */
fun ApiService.computePoolsService(): ComputePoolsService =
    ComputePoolsServiceProxy(this, ComputePoolsServiceApiDecorators)
