package circlet.workspaces

import circlet.app.UserStatusBadgeCache
import circlet.app.UserStatusBadgeCacheV1
import circlet.app.UserStatusBadgeCacheV2
import circlet.common.permissions.AppFeatureFlag

private class WorkspaceImplLazyVm9(private val impl: WorkspaceImpl) : Function0<UserStatusBadgeCache> {
    /**
     * The flag is read once, at creation, so toggling it later does not swap the already built
     * cache.
     */
    override operator fun invoke() = if (impl.featureFlags.isEnabled(AppFeatureFlag.PARTIAL_USER_STATUS).value)
        UserStatusBadgeCacheV2(impl.client, impl.apiVersionsVm, true)
    else
        UserStatusBadgeCacheV1(impl.client)
}
