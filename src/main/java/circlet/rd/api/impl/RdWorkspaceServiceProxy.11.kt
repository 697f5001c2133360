package circlet.rd.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.RdWorkspaceOwnerFilter
import circlet.rd.api.RdWorkspaceService
import circlet.rd.api.RdWorkspaceStateFilter
import circlet.rd.api.Rd_Workspace
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class RdWorkspaceServiceProxy(private val __decorator: ApiDecorator):
    RdWorkspaceService {
    // Serializes the arguments into a JSON payload and calls the remote service through the decorator.
    public override suspend fun getWorkspacesInProject(
        projectIdentifier: ProjectIdentifier,
        stateFilter: RdWorkspaceStateFilter?,
        ideTypeId: String?,
        batchInfo: BatchInfo?,
        ownerFilter: RdWorkspaceOwnerFilter?
    ): Batch<Ref<Rd_Workspace>> {
        // Every part of the JSON payload is built inside the decorated call, so argument
        // serialization happens under whatever wrapping the decorator applies to the request.
        val __obj = __decorator.decorateApiCall() {
            val __factory = JsonNodeFactory(false)
            val __args = __factory.objectNode()
            val __b = JsonBuilderContext(__args, __factory, jsonTreeParser)
            val __v_projectIdentifier = projectIdentifier
            // The projectIdentifier object is always written, even when it has no content.
            val __b_projectIdentifier = __b.putContext("projectIdentifier")
            val __b_projectIdentifier_n = __b_projectIdentifier.factory.objectNode()
            val __b_projectIdentifier_b =
                JsonBuilderContext(__b_projectIdentifier_n, __b_projectIdentifier.factory,
                        __b_projectIdentifier.mapper)
            // The parameter type is non-null, so this check always passes; when the identifier
            // serializes to nothing, an empty object is still sent under "projectIdentifier".
            if (__v_projectIdentifier != null) {
                jsonify_ProjectIdentifier(__v_projectIdentifier, __b_projectIdentifier_b,
                        get__service().registry)
            }
            // The child node is attached only after it has been filled, so "projectIdentifier"
            // never holds a partly built object.
            __b_projectIdentifier.nodeSetter(__b_projectIdentifier_n)
            val __v_stateFilter = stateFilter
            // Null optional arguments are omitted from the payload entirely rather than sent as
            // JSON null.
            if (__v_stateFilter != null) {
                val __b_stateFilter = __b.putContext("stateFilter")
                jsonify_RdWorkspaceStateFilter(__v_stateFilter, __b_stateFilter,
                        get__service().registry)
            }
            val __v_ideTypeId = ideTypeId
            if (__v_ideTypeId != null) {
                __b.put("ideTypeId", __v_ideTypeId)
            }
            val __v_batchInfo = batchInfo
            if (__v_batchInfo != null) {
                val __b_batchInfo = __b.putContext("batchInfo")
                // Unlike the filters, which are written straight into their context, batchInfo is
                // built in a separate object node and then attached, the same way as
                // projectIdentifier.
                val __b_batchInfo_n = __b_batchInfo.factory.objectNode()
                val __b_batchInfo_b =
                    JsonBuilderContext(__b_batchInfo_n, __b_batchInfo.factory, __b_batchInfo.mapper)
                jsonify_BatchInfo(__v_batchInfo, __b_batchInfo_b, get__service().registry)
                __b_batchInfo.nodeSetter(__b_batchInfo_n)
            }
            val __v_ownerFilter = ownerFilter
            if (__v_ownerFilter != null) {
                val __b_ownerFilter = __b.putContext("ownerFilter")
                jsonify_RdWorkspaceOwnerFilter(__v_ownerFilter, __b_ownerFilter,
                        get__service().registry)
            }
            val __jsonArgs: JsonObject = JsonObjectWrapper(__args)
            // makeCallNotNull requires a non-null result, which is parsed as a batch of workspace
            // references.
            this@RdWorkspaceServiceProxy.get__service().makeCallNotNull("RdWorkspaceService",
                    "getWorkspacesInProject", __jsonArgs, true) { __json, __registry ->
                parse_Batch_Ref_Rd_Workspace(__json, __registry)
            }
        }
        // The result comes from the decorated block, so anything thrown while serializing or
        // calling propagates from here.
        return __obj
    }
}
