package circlet.workspaces

import circlet.holidays.WorkingDaysVm
import circlet.platform.api.toRef

private class WorkspaceImplLazyVm24(private val impl: WorkspaceImpl) : Function0<WorkingDaysVm> {
    /**
     * Turns the current me value into a reference in the client's arena at creation time.
     */
    override operator fun invoke() = WorkingDaysVm(impl.lifetime, impl.me.value.toRef(impl.client.arena), impl.client)
}
