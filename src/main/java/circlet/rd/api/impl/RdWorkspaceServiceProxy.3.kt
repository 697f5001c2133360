package circlet.rd.api.impl

import circlet.client.api.ProjectKey
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.rd.api.RdCreateWorkspaceRequest
import circlet.rd.api.RdWorkspaceService
import circlet.rd.api.Rd_Workspace
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Every call goes through __decorator.decorateApiCall, so behaviour the decorator adds applies to
 * each method here alike.
 */
internal class RdWorkspaceServiceProxy(
    private val __decorator: ApiDecorator,
) : RdWorkspaceService {

    override suspend fun createWorkspace(projectKey: ProjectKey, createWorkspace: RdCreateWorkspaceRequest): Ref<Rd_Workspace> = __decorator.decorateApiCall {
        // The service and method strings, and the JSON keys below, are what is sent, so renaming a
        // Kotlin parameter or method does not change them.
        __service.makeCallNotNull("RdWorkspaceService", "createWorkspace", JsonObjectWrapper(jsonObjectNode {
            
            "projectKey".putValue {
                value {
                    if (projectKey != null) {
                        // Nested values are written with __service.registry, the same registry the
                        // reply parser receives.
                        jsonify_ProjectKey(projectKey, this, __service.registry)
                    }
                }
            }
            "createWorkspace".putValue {
                value {
                    if (createWorkspace != null) {
                        jsonify_RdCreateWorkspaceRequest(createWorkspace, this, __service.registry)
                    }
                }
            }
        }), true) { json, registry -> parseRef<Rd_Workspace>(json, registry) }
    }

    /**
     * No parser lambda is passed, so no reply value is read here.
     */
    override suspend fun deleteWorkspace(workspaceTid: String) = __decorator.decorateApiCall {
        __service.makeCall("RdWorkspaceService", "deleteWorkspace", JsonObjectWrapper(jsonObjectNode {
            
                put("workspaceTid", workspaceTid)
            }), true)
    }

    /**
     * The reply is parsed into a Ref rather than a full Rd_Workspace, like getById.
     */
    override suspend fun getByExternalId(externalId: String): Ref<Rd_Workspace> = __decorator.decorateApiCall {
        __service.makeCall("RdWorkspaceService", "getByExternalId", JsonObjectWrapper(jsonObjectNode {
            
                put("externalId", externalId)
            }), true) { json, registry -> parseRef<Rd_Workspace>(json, registry) }
    }

    override suspend fun getById(id: String): Ref<Rd_Workspace> = __decorator.decorateApiCall {
        __service.makeCall("RdWorkspaceService", "getById", JsonObjectWrapper(jsonObjectNode {
            
                put("id", id)
            }), true) { json, registry -> parseRef<Rd_Workspace>(json, registry) }
    }

}
