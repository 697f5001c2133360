package circlet.workspaces

import circlet.completion.mentions.PredefinedMentionsResolver

/**
 * Predefined mentions need only the client, with no lifetime of their own.
 */
private class WorkspaceImplLazyVm21(private val impl: WorkspaceImpl) : Function0<PredefinedMentionsResolver> {
    override operator fun invoke() = PredefinedMentionsResolver(impl.client)
}
