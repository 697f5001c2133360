/*
 * Loads starred repositories through backoff, storing them before setting the ready flag.
 */
package circlet.star

import runtime.async.backoff

internal suspend fun StarVm.syncStarredRepositories() {
    starredRepositories.value = backoff { fetchStarredRepositories() }
    starredRepositoriesReady.value = true
}
