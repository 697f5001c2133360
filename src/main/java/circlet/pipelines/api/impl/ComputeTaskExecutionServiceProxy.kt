package circlet.pipelines.api.impl

import circlet.pipelines.api.ComputeTaskExecutionService
import circlet.platform.client.ApiService

/**
 * Each call creates a new proxy over this ApiService with its decorators.
 */
fun ApiService.computeTaskExecutionService(): ComputeTaskExecutionService =
ComputeTaskExecutionServiceProxy(this, ComputeTaskExecutionServiceApiDecorators)
