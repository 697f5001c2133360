/*
 * Loads starred teams through backoff, storing them before setting the ready flag.
 */
package circlet.star

import runtime.async.backoff

internal suspend fun StarVm.syncStarredTeams() {
    starredTeams.value = backoff { fetchStarredTeams() }
    starredTeamsReady.value = true
}
