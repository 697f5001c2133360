package circlet.pipelines.api.impl

import circlet.pipelines.api.JobParamService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy over this ApiService with the param decorators.
 */
public fun ApiService.jobParamService(): JobParamService = JobParamServiceProxy(this,
    JobParamServiceApiDecorators)
