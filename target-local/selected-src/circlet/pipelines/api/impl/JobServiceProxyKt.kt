package circlet.pipelines.api.impl

import circlet.pipelines.api.JobService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy over this ApiService with the job decorators.
 */
public fun ApiService.jobService(): JobService = JobServiceProxy(this, JobServiceApiDecorators)
