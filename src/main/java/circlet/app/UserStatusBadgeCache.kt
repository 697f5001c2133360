/*
 * Gives each user's status badge as an observable property that may hold null.
 */
package circlet.app

import circlet.client.api.UserStatusBadge
import runtime.reactive.Property

/**
 * The status badge of each user, kept up to date while someone watches it.
 */
interface UserStatusBadgeCache {
    fun getStatus(userId: String, badge: UserStatusBadge? = null): Property<UserStatusBadge?>
}
