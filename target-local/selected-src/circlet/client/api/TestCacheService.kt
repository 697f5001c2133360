package circlet.client.api

import circlet.platform.api.Api
import circlet.platform.api.annotations.DefaultParameterValues
import circlet.platform.api.annotations.Http
import circlet.platform.api.annotations.HttpApi
import circlet.platform.api.annotations.NotRetryable

import platform.common.IgnoreTrackingInApiFlagTest

/**
 * hideAllEndpoints keeps these endpoints out of the listed HTTP API. IgnoreTrackingInApiFlagTest
 * leaves the interface out of flag tracking.
 */
@HttpApi(resource = "test-cache-service", hideAllEndpoints = true)
@IgnoreTrackingInApiFlagTest
interface TestCacheService: Api {

    /**
     * NotRetryable is on both calls, so a failed request is not sent again automatically.
     */
    @NotRetryable
    @Http.Post(path = "get-cache-value")
    @DefaultParameterValues
    suspend fun getCacheValue() : Long

    @NotRetryable
    @Http.Post(path = "post-invalidation-event")
    @DefaultParameterValues
    suspend fun postInvalidationEvent()
}
