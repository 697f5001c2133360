/*
 * Releases one usage of a status property and records the current time as its last access.
 */
package circlet.app

import circlet.platform.api.nowMs

private class ReleaseUsage(private val property: UserStatusBadgeCacheV2.TrackableStatusProperty) : () -> Unit {
    override fun invoke() {
        property.access = nowMs
        --property.usages
    }
}
