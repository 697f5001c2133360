package circlet.workspaces

import circlet.BrowserTabsBus
import circlet.m2.ChatVm
import circlet.platform.api.toRef

private class WorkspaceImplLazyVm13(
    private val impl: WorkspaceImpl,
    private val browserTabsBus: BrowserTabsBus
) : Function0<ChatVm> {
    /**
     * Reads me and preferredLanguage once, at the moment of creation; later changes to either do
     * not reach this ChatVm.
     */
    override operator fun invoke() = ChatVm(
        impl.lifetime,
        impl.client,
        impl.me.value.toRef(impl.client.arena),
        impl.preferredLanguage.value,
        impl.completion,
        impl.featureFlags,
        impl,
        impl.tiers.searchHistoryLimit,
        impl.tiers.searchHistoryTimeLimit,
        browserTabsBus
    )
}
