/*
 * Loads starred hosting sites through backoff, then flags them ready after storing.
 */
package circlet.star

import runtime.async.backoff

class StarredHostingSitesLoader(private val vm: StarVm) {
    suspend fun load() {
        vm.starredHostingSites.value = backoff { vm.fetchStarredHostingSites() }
        vm.starredHostingSitesReady.value = true
    }
}
