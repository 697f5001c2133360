package circlet.workspaces

import circlet.completion.emojis.EmojiUsageReporter

private class WorkspaceImplLazyVm16(private val impl: WorkspaceImpl) : Function0<EmojiUsageReporter> {
    /**
     * Usage reporting is given the client's persistence, so counts are stored through that client.
     */
    override operator fun invoke() =
        EmojiUsageReporter(
            impl.client,
            impl.lifetime,
            impl.client.persistence
        )
}
