package circlet.pipelines.api.impl

import circlet.pipelines.api.ComputeTaskLogService
import circlet.platform.client.ApiService

/**
 * Each call creates a new proxy over this ApiService with its decorators.
 */
fun ApiService.computeTaskLogService(): ComputeTaskLogService =
ComputeTaskLogServiceProxy(this, ComputeTaskLogServiceApiDecorators)
