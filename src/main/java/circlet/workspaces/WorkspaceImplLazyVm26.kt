/*
 * Defers building the workspace's applications menu items until this function is invoked.
 */
package circlet.workspaces

import circlet.applications.extensions.applicationsMenuItemsVm

private class WorkspaceImplLazyVm26(private val impl: WorkspaceImpl) : Function0<Any> {
    override operator fun invoke() = impl.applicationsMenuItemsVm()
}
