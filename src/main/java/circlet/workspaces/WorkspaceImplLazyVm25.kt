package circlet.workspaces

import circlet.todo.TodoListVmImpl

/**
 * Builds the to-do list view model from lifetime, client and feature flags.
 */
private class WorkspaceImplLazyVm25(private val impl: WorkspaceImpl) : Function0<TodoListVmImpl> {
    override operator fun invoke() = TodoListVmImpl(impl.lifetime, impl.client, impl.featureFlags)
}
