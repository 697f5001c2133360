package circlet.workspaces

import circlet.app.UserOnlinePresenceCache

/**
 * init must run with the client before the cache is handed out.
 */
private class WorkspaceImplLazyVm8(private val impl: WorkspaceImpl) : Function0<UserOnlinePresenceCache> {
    override operator fun invoke() = UserOnlinePresenceCache().also { it.init(impl.client) }
}
