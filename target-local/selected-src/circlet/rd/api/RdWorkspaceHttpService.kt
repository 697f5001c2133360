package circlet.rd.api

import circlet.platform.api.Api

interface RdWorkspaceHttpService : Api {
    suspend fun activateWorkspace(workspace: WorkspaceIdentifier)

    suspend fun gatewayConnectionInfo(workspace: WorkspaceIdentifier, version: String?): RdGatewayConnectionInfo

    suspend fun workspaceDetails(workspace: WorkspaceIdentifier): RdWorkspaceWithoutRefs
}
