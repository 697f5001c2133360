package circlet.workspaces

import circlet.m2.channel.status.ChannelStatusBadgeCache

/**
 * Builds the channel status badge cache, tied to the workspace lifetime and sharing its client.
 */
private class WorkspaceImplLazyVm10(private val impl: WorkspaceImpl) : Function0<ChannelStatusBadgeCache> {
    override operator fun invoke() = ChannelStatusBadgeCache(impl.lifetime, impl.client)
}
