package circlet.rd.api

import circlet.platform.api.Api
import circlet.platform.api.InitializedChannel
import libraries.coroutines.extra.LifetimeSource

interface RdExtendedStatusService : Api {
    suspend fun workspaceStateMessage(lifetime: LifetimeSource, workspaceId: String): InitializedChannel<WorkspaceStateWithMessage, WorkspaceStateWithMessage>

    suspend fun workspaceWorkersMatchChannel(lifetime: LifetimeSource, workspaceId: String): InitializedChannel<WorkspaceWorkerMatch, WorkspaceWorkerMatch>
}
