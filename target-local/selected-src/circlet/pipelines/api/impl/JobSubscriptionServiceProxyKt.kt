package circlet.pipelines.api.impl

import circlet.pipelines.api.JobSubscriptionService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy over this ApiService with the subscription decorators.
 */
public fun ApiService.jobSubscriptionService(): JobSubscriptionService =
    JobSubscriptionServiceProxy(this, JobSubscriptionServiceApiDecorators)
