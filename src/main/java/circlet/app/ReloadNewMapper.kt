/*
 * Turns each Unit trigger into the fixed Reload.New request.
 */
package circlet.app

import kotlin.Unit

internal object ReloadNewMapper : (Unit) -> UserStatusBadgeCacheV2.Reload {
    override fun invoke(it: Unit): UserStatusBadgeCacheV2.Reload = UserStatusBadgeCacheV2.Reload.New
}
