package circlet.platform.client

import platform.common.ApiFlag

/**
 * Told when the client needs an API flag the server doesn't have.
 */
interface ApiFlagChecker {
    fun reportMissingApiFlag(apiFlag: ApiFlag)
}
