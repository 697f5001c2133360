/*
 * Fetches the names of the permission operations the workspace API allows for one app in one
 * permission context, and turns them into three boolean loading properties. Each flag is true only
 * when the fetched set holds the name of its PermissionContextOperation, so all three come from
 * the same single request.
 */
package circlet.permissions.appAuth

import circlet.client.api.PermissionContextApi
import circlet.client.api.PermissionContextOperation
import circlet.client.api.apps.ES_App
import circlet.client.api.apps.getIdentifier
import circlet.client.api.getIdentifier
import circlet.client.api.impl.applicationContexts
import circlet.workspaces.Workspace
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingProperty
import runtime.reactive.VMBase
import runtime.reactive.VMCtx

class AppAllowedRightOpsVm(
    ctx: VMCtx,
    val workspace : Workspace,
    val context : PermissionContextApi,
    val app : ES_App
) : VMBase(ctx) {
    /**
     * Kept as a Set so the three contains checks below are lookups; a name the API returns twice
     * counts once.
     */
    private val allowedOps : LoadingProperty<Set<String>> = load {
        workspace.client.api.applicationContexts().allowedOperations(app.getIdentifier(), context.getIdentifier()).toSet()
    }

    val canAuthorize : LifetimedLoadingProperty<Boolean> = derivedLoading {
        allowedOps.liveLoaded.contains(PermissionContextOperation.SetStatusToRejectedOrApproved.name)
    }

    val canRequestRights : LifetimedLoadingProperty<Boolean> = derivedLoading {
        allowedOps.liveLoaded.contains(PermissionContextOperation.SetStatusToRequested.name)
    }

    val canDeleteRights : LifetimedLoadingProperty<Boolean> = derivedLoading {
        allowedOps.liveLoaded.contains(PermissionContextOperation.SetStatusToNone.name)
    }
}
