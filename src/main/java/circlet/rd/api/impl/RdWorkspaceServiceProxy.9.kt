package circlet.rd.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.rd.api.RdWorkspaceOwnerFilter
import circlet.rd.api.RdWorkspaceService
import circlet.rd.api.RdWorkspaceStateFilter
import circlet.rd.api.Rd_Workspace
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client-side proxy for RdWorkspaceService: each method serializes its arguments to JSON and sends
 * them as a remote call through __decorator.
 */
internal class RdWorkspaceServiceProxy: RdWorkspaceService {
    private val __decorator: ApiDecorator

    override suspend fun getWorkspacesByRepositoryId(projectIdentifier: ProjectIdentifier, repositoryId: String?, stateFilter: RdWorkspaceStateFilter?, ideTypeId: String?, batchInfo: BatchInfo?, ownerFilter: RdWorkspaceOwnerFilter?): Batch<Ref<Rd_Workspace>> = __decorator.decorateApiCall { 
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "projectIdentifier".putValue {
                value {
                    jsonify_ProjectIdentifier(projectIdentifier, this, __service.registry)
                }
            }
            // Null optional arguments are left out of the payload entirely, not sent as JSON null,
            // so the server applies its own defaults.
            if (repositoryId != null) put("repositoryId", repositoryId)
            // Enum-like filters are written directly with no value wrapper, while object arguments
            // such as projectIdentifier and batchInfo are nested inside value { }.
            if (stateFilter != null) "stateFilter".putValue {
                jsonify_RdWorkspaceStateFilter(stateFilter, this, __service.registry)
            }
            if (ideTypeId != null) put("ideTypeId", ideTypeId)
            if (batchInfo != null) "batchInfo".putValue {
                value {
                    jsonify_BatchInfo(batchInfo, this, __service.registry)
                }
            }
            if (ownerFilter != null) "ownerFilter".putValue {
                jsonify_RdWorkspaceOwnerFilter(ownerFilter, this, __service.registry)
            }
        })
        // makeCallNotNull requires a non-null result, which is parsed as a batch of workspace
        // refs.
        __service.makeCallNotNull("RdWorkspaceService", "getWorkspacesByRepositoryId", _payload, true) { json, registry ->
            parse_Batch_Ref_Rd_Workspace(json, registry)
        }
    }

}
