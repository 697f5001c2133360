package circlet.pipelines.api.impl

import circlet.pipelines.api.JobExecutionTestService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy over this ApiService with the test decorators.
 */
public fun ApiService.jobExecutionTestService(): JobExecutionTestService =
    JobExecutionTestServiceProxy(this, JobExecutionTestServiceApiDecorators)
