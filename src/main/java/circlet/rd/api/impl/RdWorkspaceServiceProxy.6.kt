package circlet.rd.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.rd.api.RdWorkspaceOwnerFilter
import circlet.rd.api.RdWorkspaceService
import circlet.rd.api.RdWorkspaceState
import circlet.rd.api.Rd_Workspace
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client-side implementation of RdWorkspaceService that turns each call into a named remote call
 * on "RdWorkspaceService"; it holds no state beyond the decorator.
 */
private class RdWorkspaceServiceProxy(private val __decorator : ApiDecorator) : RdWorkspaceService {

    // Builds the JSON request payload and sends it through the API decorator.
    public override suspend fun getProjectWorkspacesByRepositoryName(projectIdentifier : ProjectIdentifier, repositoryName : String, states : Collection<RdWorkspaceState>?, ideTypeId : String?, batchInfo : BatchInfo?, ownerFilter : RdWorkspaceOwnerFilter?) : Batch<Ref<Rd_Workspace>> = __decorator.decorateApiCall {
        val __factory = JsonNodeFactory(false)
        val __f = __factory.objectNode()
        val __p = JsonBuilderContext(__f, __factory, jsonTreeParser)
        // ProjectIdentifier is written into a fresh object node that is attached only after
        // jsonify fills it.
        __p.putContext("projectIdentifier").let {
            val __valueNode = it.factory.objectNode()
            val containerContext = JsonBuilderContext(__valueNode, it.factory, it.mapper)
            jsonify_ProjectIdentifier(projectIdentifier, containerContext, __service.registry)
            it.nodeSetter(__valueNode)
        }
        __p.put("repositoryName", repositoryName)
        // Null parameters are left out of the request entirely rather than written as JSON null;
        // an empty collection still produces an empty "states" array.
        if (states !== null) {
            val __itemsArray = __p.__factory.arrayNode()
            __p.__node.set<JsonNode>("states", __itemsArray)
            val __arrayBuilderContext = JsonArrayBuilderContext(__itemsArray, __p.__factory, __p.__mapper)
            for (__i in states) {
                __arrayBuilderContext.pushContext().let {
                    jsonify_RdWorkspaceState(__i, it, __service.registry)
                }
            }
        }
        if (ideTypeId !== null) {
            __p.put("ideTypeId", ideTypeId)
        }
        if (batchInfo !== null) {
            __p.putContext("batchInfo").let {
                val __valueNode = it.factory.objectNode()
                val containerContext = JsonBuilderContext(__valueNode, it.factory, it.mapper)
                jsonify_BatchInfo(batchInfo, containerContext, __service.registry)
                it.nodeSetter(__valueNode)
            }
        }
        if (ownerFilter !== null) {
            __p.putContext("ownerFilter").let {
                // Unlike batchInfo, the owner filter is written straight into the field context
                // with no wrapping object node.
                jsonify_RdWorkspaceOwnerFilter(ownerFilter, it, __service.registry)
            }
        }
        // makeCallNotNull expects a non-null response, and the reply is parsed as a batch of
        // workspace references.
        __service.makeCallNotNull("RdWorkspaceService", "getProjectWorkspacesByRepositoryName", JsonObjectWrapper(__f), true) { __json, __registry ->
            parse_Batch_Ref_Rd_Workspace(__json, __registry)
        }
    }
}
