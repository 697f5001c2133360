package circlet.platform.client.circlet.platform.client

import circlet.platform.client.ApiService
import platform.common.ApiFlag

/**
 * Stops a call before anything is sent when the server does not grant [flag]; the service's
 * flag checker is told about it.
 */
fun check(flag: ApiFlag, service: ApiService) {
    if (!service.isApiFlagGranted(flag)) {
        service.reportMissingApiFlag(flag)
        throw UnsupportedOperationException("The server does not support $flag")
    }
}
