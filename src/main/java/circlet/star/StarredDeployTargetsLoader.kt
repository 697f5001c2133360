/*
 * Loads starred deploy targets through backoff into vm, then sets the ready flag.
 */
package circlet.star

import runtime.async.backoff

class StarredDeployTargetsLoader(private val vm: StarVm) {
    suspend fun load() {
        vm.starredDeployTargets.value = backoff { vm.fetchStarredDeployTargets() }
        vm.starredDeployTargetsReady.value = true
    }
}
