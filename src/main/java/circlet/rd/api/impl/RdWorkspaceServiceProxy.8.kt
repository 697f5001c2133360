package circlet.rd.api.impl

import circlet.client.api.ProjectKey
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.channel
import circlet.rd.api.RdWorkspacePreview
import circlet.rd.api.RdWorkspaceService
import circlet.rd.api.RunningWorkspacesInRepositoryInitialRecord
import circlet.rd.api.RunningWorkspacesInRepositoryUpdate
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

@Suppress("WARNINGS", "UNCHECKED_CAST", "RemoveRedundantQualifierName", "UNUSED_VARIABLE", "UnusedImport")
internal class RdWorkspaceServiceProxy : RdWorkspaceService {
    private val __decorator: ApiDecorator

    override suspend fun getRunningWorkspacesInRepositoryChannel(lifetime: LifetimeSource, projectKey: ProjectKey, repositoryId: String): InitializedChannel<RunningWorkspacesInRepositoryUpdate, List<RunningWorkspacesInRepositoryInitialRecord>> {
        val result = __decorator.decorateApiCall {
            val _payload = JsonObjectWrapper(jsonObjectNode {
                "projectKey".putValue {
                    value {
                        // The projectKey entry is always written; the null check only guards the
                        // nested value.
                        if (projectKey != null) jsonify_ProjectKey(projectKey, this, __service.registry)
                    }
                }
                put("repositoryId", repositoryId)
            })
            // Updates arrive on the flux channel; the initial records come back from the call itself.
            val fluxId = FluxId<RunningWorkspacesInRepositoryUpdate>("RdWorkspaceService::getRunningWorkspacesInRepositoryChannel/" + __service.nextId())
            // The channel is opened under the caller's lifetime and before the call is made, so it
            // is already registered under this fluxId when the server starts pushing updates.
            val channel = channel(fluxId, __service, lifetime) { json ->
                parse_RunningWorkspacesInRepositoryUpdate(json, __service.registry)
            }
            // The fluxId is passed in the packet meta so the server knows where to send updates;
            // makeCallNotNull means an empty initial list still arrives as a value, never null.
            val initial = __service.makeCallNotNull("flux/RdWorkspaceService", "getRunningWorkspacesInRepositoryChannel", _payload, false, PacketMeta(null, fluxId.fluxId, 1, null)) { json, registry ->
                parse_List_RunningWorkspacesInRepositoryInitialRecord(json, registry)
            }
            InitializedChannel(channel, initial)
        }
        return result
    }

    override suspend fun getWorkspacePreview(workspaceId: String): RdWorkspacePreview {
        val result = __decorator.decorateApiCall {
            val _payload = JsonObjectWrapper(jsonObjectNode {
                put("workspaceId", workspaceId)
            })
            // Unlike the channel call, this goes to the plain service name rather than the flux
            // route.
            __service.makeCall("RdWorkspaceService", "getWorkspacePreview", _payload, true) { json, registry ->
                parse_RdWorkspacePreview(json, registry)
            }
        }
        return result
    }
}
