/*
 * Applies one subscription change, fixed at construction, by calling modifySubscription on the
 * user status service reached through the cache's client.
 */
package circlet.app

import circlet.client.api.UserStatusSubscriptionMod
import circlet.client.api.impl.userStatusService
import kotlinx.coroutines.CoroutineScope

private class ModifySubscription(private val cache: UserStatusBadgeCacheV2, private val mod: UserStatusSubscriptionMod) {
    suspend operator fun invoke(scope: CoroutineScope) {
        val userStatusService = cache.client.api.userStatusService()
        userStatusService.modifySubscription(mod)
    }
}
