/*
 * Loads starred topics through backoff, storing them before setting the ready flag.
 */
package circlet.star

import runtime.async.backoff

internal suspend fun StarVm.syncStarredTopics() {
    starredTopics.value = backoff { fetchStarredTopics() }
    starredTopicsReady.value = true
}
