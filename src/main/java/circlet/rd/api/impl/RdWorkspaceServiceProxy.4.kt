package circlet.rd.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.RdWorkspaceOwnerFilter
import circlet.rd.api.RdWorkspaceService
import circlet.rd.api.RdWorkspaceState
import circlet.rd.api.Rd_Workspace

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Every method builds a JSON object of its named arguments and sends it as a call to the
 * "RdWorkspaceService" endpoint, wrapped by the decorator.
 */
internal class RdWorkspaceServiceProxy(private val __decorator: ApiDecorator) : RdWorkspaceService {

    override suspend fun getByNumberInProject(projectKey: ProjectKey, workspaceNumber: Int): Ref<Rd_Workspace>? {
        return __decorator.decorateApiCall {
            // JsonNodeFactory(false) keeps decimal values as given instead of normalizing them.
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)

            with(__builder) {
                "projectKey".putValue {
                    value {
                        // projectKey is non-nullable, so this check always passes; the key is
                        // always serialized.
                        if (projectKey != null) {
                            jsonify_ProjectKey(projectKey, this, __service.registry)
                        }
                    }
                }

                // workspaceNumber is a plain Int, so it is always written, including zero or
                // negative values.
                __builder.put("workspaceNumber", workspaceNumber)
            }
            __service.makeCall(
                "RdWorkspaceService",
                "getByNumberInProject",
                JsonObjectWrapper(__root),
                true
            ) { __json, __registry ->
                parse_Ref_Rd_Workspace(__json, __registry)
            }
        }
    }

    override suspend fun getProjectWorkspaces(
        projectIdentifier: ProjectIdentifier,
        states: Collection<RdWorkspaceState>?,
        ideTypeId: String?,
        batchInfo: BatchInfo?,
        ownerFilter: RdWorkspaceOwnerFilter?
    ): Batch<Ref<Rd_Workspace>> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __root = __factory.objectNode()
            val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)

            with(__builder) {
                "projectIdentifier".putValue {
                    value {
                        if (projectIdentifier != null) {
                            jsonify_ProjectIdentifier(projectIdentifier, this, __service.registry)
                        }
                    }
                }

                // Each optional argument left null is omitted from the request object entirely
                // rather than sent as JSON null.
                if (states != null) {
                    "states".putArray {
                        // An empty states collection still produces an empty "states" array,
                        // distinct from omitting it when null.
                        states.forEach {
                            pushValue {
                                jsonify_RdWorkspaceState(it, this, __service.registry)
                            }
                        }
                    }
                }

                if (ideTypeId != null) {
                    __builder.put("ideTypeId", ideTypeId)
                }

                if (batchInfo != null) {
                    "batchInfo".putValue {
                        value {
                            jsonify_BatchInfo(batchInfo, this, __service.registry)
                        }
                    }
                }

                // Unlike the other optional fields, ownerFilter is written without a value
                // wrapper, so jsonify_RdWorkspaceOwnerFilter builds the node itself.
                if (ownerFilter != null) {
                    "ownerFilter".putValue {
                        jsonify_RdWorkspaceOwnerFilter(ownerFilter, this, __service.registry)
                    }
                }
            }

            // makeCallNotNull is used because this method's return type is a non-null Batch, while
            // getByNumberInProject uses makeCall and may yield null.
            __service.makeCallNotNull(
                "RdWorkspaceService",
                "getProjectWorkspaces",
                JsonObjectWrapper(__root),
                true
            ) { __json, __registry ->
                parse_Batch_Ref_Rd_Workspace(__json, __registry)
            }
        }
    }

}
