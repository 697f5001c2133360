/*
 * Turns each Unit trigger into the fixed Reload.All request.
 */
package circlet.app

import kotlin.Unit

internal object ReloadAllMapper : (Unit) -> UserStatusBadgeCacheV2.Reload {
    override fun invoke(it: Unit): UserStatusBadgeCacheV2.Reload = UserStatusBadgeCacheV2.Reload.All
}
