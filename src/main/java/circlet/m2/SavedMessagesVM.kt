package circlet.m2

import circlet.client.api.M2
import circlet.common.permissions.AppFeatureFlag
import circlet.vm.ClientVMBase
import circlet.workspaces.Workspace
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.reactive.XTrackable

private const val BATCH_SIZE = 30
private val log: KLogger = KLoggers.logger(SavedMessagesVm::class)

private val flag: M2.Flags.BookmarksFiltering
    get() = M2.Flags.BookmarksFiltering

// Runs the given block only when the bookmarks filtering API flag is granted.
internal suspend fun <T> ClientVMBase.checkFlag(run: suspend () -> T): T {
    return workspace.apiVersionsVm.ifApiFlagGranted(flag) {
        run()
    }
}

/**
 * Needs both SavedMessages API flags and the app feature flag. Uses getLive, so the result is
 * tracked against all three.
 */
internal fun XTrackable.isSavedMessagesAvailable(workspace: Workspace) =
    workspace.apiVersionsVm.flagProperty(M2.Flags.SavedMessages).getLive()
            && workspace.apiVersionsVm.flagProperty(M2.Flags.SavedMessages2).getLive()
            && workspace.featureFlags.enabledFeatureFlags.getLive().contains(AppFeatureFlag.SAVED_MESSAGES.name)
