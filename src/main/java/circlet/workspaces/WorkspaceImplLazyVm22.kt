package circlet.workspaces

import circlet.gotoEverything.SearchVm

private class WorkspaceImplLazyVm22(private val impl: WorkspaceImpl) : Function0<SearchVm> {
    /**
     * Gets the live me holder, yet a one-time snapshot of preferredLanguage at creation.
     */
    override operator fun invoke() = SearchVm(
        impl.lifetime,
        impl.client,
        impl.me,
        impl.preferredLanguage.value,
        impl.featureFlags
    )
}
