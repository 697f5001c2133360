package circlet.workspaces

import circlet.client.api.onPrem
import circlet.tiers.TiersVm

private class WorkspaceImplLazyVm12(private val impl: WorkspaceImpl) : Function0<TiersVm> {
    /**
     * With no settings loaded yet, the tiers view model is built as not on-prem.
     */
    override operator fun invoke() = TiersVm(impl.lifetime, impl.client, impl.settings?.onPrem ?: false)
}
