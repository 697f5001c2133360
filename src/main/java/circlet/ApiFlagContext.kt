package circlet

import platform.common.ApiFlag
import platform.common.ApiFlagGrant
import platform.common.apiFlagContext

/**
 * Runs [body] with this API flag granted, so the calls it makes may use what the flag allows.
 */
suspend fun <T> ApiFlag.withContext(body: suspend () -> T): T = apiFlagContext(ApiFlagGrant(this), body)
