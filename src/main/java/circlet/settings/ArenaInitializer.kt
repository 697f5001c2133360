/*
 * Readies the view model by looking up the settings arena and refreshing setting defaults
 * concurrently on ui, then sets mReady only after both have finished.
 */
package circlet.settings

import circlet.client.api.ProfileSettingsArena
import libraries.coroutines.extra.async
import runtime.reactive.awaitValue
import runtime.ui

internal class ArenaInitializer(private val vm: ProfileSettingsVMImpl) {
    suspend operator fun invoke() {
        val arena = vm.client.arena.lookupArena(ProfileSettingsArena.prefix, true)
        val updateDefaults = vm.lifetime.async(ui) {
            vm.updateSettingDefaults()
        }
        // Suspends until arena.ready turns true, bound to vm.lifetime.
        arena.ready.awaitValue(vm.lifetime, true)
        vm.initializeArena(arena)
        updateDefaults.await()
        vm.mReady.value = true
    }
}
