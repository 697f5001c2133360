package circlet.pipelines.api.impl

import circlet.pipelines.api.JobPersonalSubscriptionService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy over this ApiService with the personal subscription decorators.
 */
public fun ApiService.jobPersonalSubscriptionService(): JobPersonalSubscriptionService =
    JobPersonalSubscriptionServiceProxy(this, JobPersonalSubscriptionServiceApiDecorators)
