package circlet.platform.client

import platform.common.ApiFlag

/**
 * Knows which API flags the server has ([supports]); told when the client needs one it doesn't.
 */
interface ApiFlagChecker {
    fun supports(apiFlag: ApiFlag): Boolean = true

    fun reportMissingApiFlag(apiFlag: ApiFlag)
}
