package circlet.platform.client.circlet.platform.client

import circlet.platform.client.ApiService
import platform.common.ApiFlag

/**
 * The server lacks an API flag the call needs.
 */
class ApiFlagNotSupportedException(val flag: ApiFlag) : IllegalStateException("The server doesn't support $flag")

/**
 * Makes sure the server has [flag] before a call uses what it brings; when it doesn't, the
 * checker is told and the call fails with [ApiFlagNotSupportedException].
 */
fun check(flag: ApiFlag, service: ApiService) {
    if (!service.supports(flag)) {
        service.reportMissingApiFlag(flag)
        throw ApiFlagNotSupportedException(flag)
    }
}
