/*
 * Loads starred projects through backoff, storing them before setting the ready flag.
 */
package circlet.star

import runtime.async.backoff

internal suspend fun StarVm.syncStarredProjects() {
    starredProjects.value = backoff { fetchStarredProjects() }
    starredProjectsReady.value = true
}
