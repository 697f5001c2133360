package circlet.workspaces

import circlet.completion.references.ExternalEntityLinkResolverImpl

/**
 * The external link resolver lives for the workspace lifetime and reads from the workspace.
 */
private class WorkspaceImplLazyVm19(private val impl: WorkspaceImpl) : Function0<ExternalEntityLinkResolverImpl> {
    override operator fun invoke() = ExternalEntityLinkResolverImpl(impl.lifetime, impl)
}
