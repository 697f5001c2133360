package circlet.rd.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.rd.api.RdWorkspaceOwnerFilter
import circlet.rd.api.RdWorkspaceService
import circlet.rd.api.RdWorkspaceState
import circlet.rd.api.Rd_Workspace
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class RdWorkspaceServiceProxy(
    private val __decorator: ApiDecorator
) : RdWorkspaceService {
    // Builds the request payload from the arguments and sends it through the decorator.
    override suspend fun getProjectWorkspacesByRepositoryId(
        projectIdentifier: ProjectIdentifier,
        repositoryId: String?,
        states: Collection<RdWorkspaceState>?,
        ideTypeId: String?,
        batchInfo: BatchInfo?,
        ownerFilter: RdWorkspaceOwnerFilter?
    ): Batch<Ref<Rd_Workspace>> {
            return __decorator.decorateApiCall {
                val __tree = JsonNodeFactory(false)
                val __root = __tree.objectNode()
                with(JsonBuilderContext(__root, __tree, jsonTreeParser)) {
                    // The project identifier is always written as an object node.
                    "projectIdentifier".putValue {
                        value {
                            // projectIdentifier is a non-null parameter, so this let always runs
                            // and the "projectIdentifier" key is always sent.
                            projectIdentifier?.let { _projectIdentifier ->
                                jsonify_ProjectIdentifier(_projectIdentifier, this, __service.registry)
                            }
                        }
                    }
                    // Null optional arguments are left out of the payload entirely rather than
                    // written as JSON null.
                    repositoryId?.let { _repositoryId -> put("repositoryId", _repositoryId) }
                    // An empty non-null states collection is still sent as an empty array, which
                    // differs from omitting the key when states is null.
                    states?.let { _states -> "states".putArray { 
    			for (_element in _states) {
    				pushValue { jsonify_RdWorkspaceState(_element, this, __service.registry) }
    			}
    		 } }
                    ideTypeId?.let { _ideTypeId -> put("ideTypeId", _ideTypeId) }
                    batchInfo?.let { _batchInfo ->
                        "batchInfo".putValue {
                            value { jsonify_BatchInfo(_batchInfo, this, __service.registry) }
                        }
                    }
                    // Unlike projectIdentifier and batchInfo, the owner filter is written directly
                    // without an inner value wrapper.
                    ownerFilter?.let { _ownerFilter -> "ownerFilter".putValue {
    				jsonify_RdWorkspaceOwnerFilter(_ownerFilter, this, __service.registry)
    			} }
                };
    	    val __res: JsonObject = JsonObjectWrapper(__root);
    		// The service and method names passed here select the remote endpoint; the response
    		// must be non-null and is parsed into a batch of workspace refs.
    		__service.makeCallNotNull("RdWorkspaceService", "getProjectWorkspacesByRepositoryId", __res, true) { __json, __registry ->
    			parse_Batch_Ref_Rd_Workspace(__json, __registry)
    		}
                
    		}
            
    	  }
}
