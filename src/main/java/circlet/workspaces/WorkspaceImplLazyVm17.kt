package circlet.workspaces

import circlet.completion.StandardCompletionVm

/**
 * Standard completion is built from the whole workspace rather than single fields.
 */
private class WorkspaceImplLazyVm17(private val impl: WorkspaceImpl) : Function0<StandardCompletionVm> {
    override operator fun invoke() = StandardCompletionVm(impl)
}
