package circlet.workspaces

import circlet.completion.createMentionResolver

/**
 * Declared as Any, so callers get the mention resolver without its concrete type.
 */
private class WorkspaceImplLazyVm18(private val impl: WorkspaceImpl) : Function0<Any> {
    override operator fun invoke() = impl.createMentionResolver()
}
