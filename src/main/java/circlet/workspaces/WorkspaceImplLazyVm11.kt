package circlet.workspaces

import circlet.star.StarVm

/**
 * Builds the star view model from the workspace lifetime, client and feature flags.
 */
private class WorkspaceImplLazyVm11(private val impl: WorkspaceImpl) : Function0<StarVm> {
    override operator fun invoke() = StarVm(impl.lifetime, impl.client, impl.featureFlags)
}
