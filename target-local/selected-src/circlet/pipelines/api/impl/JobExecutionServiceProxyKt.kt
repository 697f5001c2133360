package circlet.pipelines.api.impl

import circlet.pipelines.api.JobExecutionService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy over this ApiService with the execution decorators.
 */
public fun ApiService.jobExecutionService(): JobExecutionService = JobExecutionServiceProxy(this,
    JobExecutionServiceApiDecorators)
