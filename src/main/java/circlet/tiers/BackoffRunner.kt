/*
 * Suspends while calling tiersVm.update() wrapped in the runtime.async backoff helper.
 */
package circlet.tiers

import runtime.async.backoff

class BackoffRunner(private val tiersVm: TiersVmImpl) {
    suspend fun run() {
        backoff { tiersVm.update() }
    }
}
