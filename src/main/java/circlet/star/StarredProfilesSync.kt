/*
 * Loads starred profiles through backoff, stores them, sets the ready flag, then ends the
 * starredMark timing.
 */
package circlet.star

import circlet.platform.api.Mark
import circlet.platform.api.UserTiming

import runtime.async.backoff

internal suspend fun StarVm.syncStarredProfiles(starredMark: Mark) {
    starredProfiles.value = backoff { fetchStarredProfiles() }
    starredProfilesReady.value = true
    UserTiming.end(starredMark)
}
