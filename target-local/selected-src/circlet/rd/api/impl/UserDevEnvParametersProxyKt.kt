package circlet.rd.api.impl

import circlet.platform.client.ApiService
import circlet.rd.api.UserDevEnvParameters

/**
 * Every call builds a new proxy, repeating the version registration.
 */
fun ApiService.userDevEnvParameters(): UserDevEnvParameters {
    return UserDevEnvParametersProxy(this, UserDevEnvParametersApiDecorators)
}
