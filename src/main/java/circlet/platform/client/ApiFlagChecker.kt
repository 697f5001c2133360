package circlet.platform.client

import platform.common.ApiFlag

/**
 * Knows which API flags the server grants, and is told when the client needs one it doesn't have.
 */
interface ApiFlagChecker {
    fun reportMissingApiFlag(apiFlag: ApiFlag)

    fun isGranted(apiFlag: ApiFlag): Boolean = true
}
