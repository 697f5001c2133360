package circlet.workspaces

import circlet.m2.ChatIndicatorVm

/**
 * Builds the chat indicator for the current user id under the workspace lifetime.
 */
private class WorkspaceImplLazyVm23(private val impl: WorkspaceImpl) : Function0<ChatIndicatorVm> {
    override operator fun invoke() = ChatIndicatorVm(impl.lifetime, impl.client, impl.meID)
}
