/*
 * Builds a new TrackableStatusProperty around the badge given at construction, one for each call.
 */
package circlet.app

import circlet.client.api.UserStatusBadge

private class TrackableStatusPropertyFactory(private val value: UserStatusBadge) : () -> UserStatusBadgeCacheV2.TrackableStatusProperty {
    override fun invoke(): UserStatusBadgeCacheV2.TrackableStatusProperty = UserStatusBadgeCacheV2.TrackableStatusProperty(value)
}
