package circlet.pipelines.api.impl

import circlet.pipelines.api.JobEstimationService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy over this ApiService with the estimation decorators.
 */
public fun ApiService.jobEstimationService(): JobEstimationService = JobEstimationServiceProxy(this,
    JobEstimationServiceApiDecorators)
