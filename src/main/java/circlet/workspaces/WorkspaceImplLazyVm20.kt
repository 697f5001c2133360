package circlet.workspaces

import circlet.completion.references.ServerMentionPatternResolver

/**
 * Builds the server mention pattern resolver from the whole workspace.
 */
private class WorkspaceImplLazyVm20(private val impl: WorkspaceImpl) : Function0<ServerMentionPatternResolver> {
    override operator fun invoke() = ServerMentionPatternResolver(impl)
}
