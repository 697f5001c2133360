package circlet.workspaces

import circlet.completion.emojis.EmojisCache

/**
 * Builds the emoji cache, which also takes the API versions view model.
 */
private class WorkspaceImplLazyVm15(private val impl: WorkspaceImpl) : Function0<EmojisCache> {
    override operator fun invoke() = EmojisCache(impl.lifetime, impl.client, impl.apiVersionsVm)
}
