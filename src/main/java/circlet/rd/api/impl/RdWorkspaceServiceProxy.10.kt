package circlet.rd.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.rd.api.RdWorkspaceOwnerFilter
import circlet.rd.api.RdWorkspaceService
import circlet.rd.api.RdWorkspaceStateFilter
import circlet.rd.api.Rd_Workspace
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client-side proxy for RdWorkspaceService: each call builds a JSON object of its arguments and
 * sends it through the decorator to the named remote method.
 */
internal class RdWorkspaceServiceProxy(private val __decorator: ApiDecorator) : RdWorkspaceService {

  override suspend fun getWorkspacesByRepositoryName(projectIdentifier: ProjectIdentifier, repositoryName: String, stateFilter: RdWorkspaceStateFilter?, ideTypeId: String?, batchInfo: BatchInfo?, ownerFilter: RdWorkspaceOwnerFilter?): Batch<Ref<Rd_Workspace>> = __decorator.decorateApiCall { 
    val jsonNodeFactory = JsonNodeFactory(/*withExactBigDecimals*/false)
    val __rootnode = jsonNodeFactory.objectNode()
    val ctx = JsonBuilderContext(__rootnode, jsonNodeFactory, jsonTreeParser)
    run {
      val context = ctx.putContext("projectIdentifier")
      val subNode = context.factory.objectNode()
      val subCtx = JsonBuilderContext(subNode, context.factory, context.mapper)
      // projectIdentifier is non-nullable, so this check always passes; the key is written
      // unconditionally, even if serialization adds nothing.
      if (projectIdentifier != null) jsonify_ProjectIdentifier(projectIdentifier, subCtx, __service.registry)
      context.nodeSetter(subNode)
    }
    ctx.put("repositoryName", repositoryName)
    // Optional arguments are omitted from the JSON entirely when null rather than sent as explicit
    // nulls.
    if(stateFilter != null) run {
      val context = ctx.putContext("stateFilter")
      jsonify_RdWorkspaceStateFilter(stateFilter, context, __service.registry)
    }
    if(ideTypeId != null) run {
      ctx.put("ideTypeId", ideTypeId)
    }
    // BatchInfo is serialized into a fresh object node and only attached once complete, unlike the
    // filters, which write straight into their context.
    if(batchInfo != null) run {
      val context = ctx.putContext("batchInfo")
      val subNode = context.factory.objectNode()
      val subCtx = JsonBuilderContext(subNode, context.factory, context.mapper)
      jsonify_BatchInfo(batchInfo, subCtx, __service.registry)
      context.nodeSetter(subNode)
    }
    if(ownerFilter != null) run {
      val context = ctx.putContext("ownerFilter")
      jsonify_RdWorkspaceOwnerFilter(ownerFilter, context, __service.registry)
    }
    // makeCallNotNull expects a non-null result; the lambda parses it as a batch of workspace
    // refs.
    __service.makeCallNotNull(
      "RdWorkspaceService",
      "getWorkspacesByRepositoryName",
      JsonObjectWrapper(__rootnode),
      true) { __json, __registry -> parse_Batch_Ref_Rd_Workspace(__json, __registry) }
  }

}
