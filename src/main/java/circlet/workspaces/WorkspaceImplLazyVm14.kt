package circlet.workspaces

import circlet.m2.FrequentlyUsedEmojisVM

/**
 * Builds the frequently used emoji view model; note the client comes before the lifetime here.
 */
private class WorkspaceImplLazyVm14(private val impl: WorkspaceImpl) : Function0<FrequentlyUsedEmojisVM> {
    override operator fun invoke() = FrequentlyUsedEmojisVM(impl.client, impl.lifetime)
}
