/*
 * Stores backoff-fetched starred jobs on vm before marking them ready.
 */
package circlet.star

import runtime.async.backoff

class StarredJobsLoader(private val vm: StarVm) {
    suspend fun load() {
        vm.starredJobs.value = backoff { vm.fetchStarredJobs() }
        vm.starredJobsReady.value = true
    }
}
