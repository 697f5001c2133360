package circlet.client.api.impl

import circlet.client.api.BranchDetails
import circlet.client.api.BranchType
import circlet.client.api.CodeViewService
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Proxy for CodeViewService: builds each request's JSON payload and sends it through the API decorator.
internal class CodeViewServiceProxy(private val __decorator: ApiDecorator) : CodeViewService {

    public override suspend fun getBranches(batchInfo: BatchInfo, project: ProjectKey, repository: String, query: String?, kind: BranchType?): Batch<BranchDetails> {
        return __decorator.decorateApiCall {
            val __factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __jsonParser = jsonTreeParser
            val __parser = JsonBuilderContext(__node, __factory, __jsonParser)

            val __FieldCtx__batchInfo = __parser.putContext("batchInfo")
            val __objNode__batchInfo = __FieldCtx__batchInfo.factory.objectNode()
            val __obj__batchInfo = JsonBuilderContext(__objNode__batchInfo, __FieldCtx__batchInfo.factory, __FieldCtx__batchInfo.mapper)
            // batchInfo and project are non-null types, so the let branch always runs and the
            // empty run block never does; the nested object is attached by nodeSetter whether or
            // not anything was written into it.
            batchInfo?.let { it.jsonify_BatchInfo(__obj__batchInfo, __service.registry) }
                ?: run {}
            __FieldCtx__batchInfo.nodeSetter(__objNode__batchInfo)

            val __FieldCtx__project = __parser.putContext("project")
            val __objNode__project = __FieldCtx__project.factory.objectNode()
            val __obj__project = JsonBuilderContext(__objNode__project, __FieldCtx__project.factory, __FieldCtx__project.mapper)
            project?.let { it.jsonify_ProjectKey(__obj__project, __service.registry) }
                ?: run {}
            __FieldCtx__project.nodeSetter(__objNode__project)

            __parser.put("repository", repository)
            // A null query leaves the "query" key out entirely rather than sending an explicit
            // JSON null.
            query?.let { __parser.put("query", it) } ?: run {}
            // A null kind likewise omits "kind"; putContext is only called when a value exists, so
            // no empty field is created.
            kind?.let {
                val __FieldCtx__kind = __parser.putContext("kind")
                it.jsonify_BranchType(__FieldCtx__kind, __service.registry)
            } ?: run {}
            val __simpleParam: JsonObject = JsonObjectWrapper(__node)
            // The call is sent as CodeViewService.getBranches with the built object as its only
            // parameter; the lambda turns the reply into a Batch, parsing each element with
            // parse_BranchDetails.
            __service.makeCallNotNull("CodeViewService", "getBranches", __simpleParam, true) { __json, __registry ->
                __json.parse_Batch(__registry) { it.parse_BranchDetails(__registry) }
            }
        }

    }

    public override suspend fun getBranchesCount(project: ProjectKey, repository: String, query: String?, kind: BranchType?): Int {
        return __decorator.decorateApiCall {
            // Each call builds its own factory and root node, so no JSON state is shared between
            // concurrent requests.
            val __factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
            val __node = __factory.objectNode()
            val __jsonParser = jsonTreeParser
            val __parser = JsonBuilderContext(__node, __factory, __jsonParser)

            val __FieldCtx__project = __parser.putContext("project")
            val __objNode__project = __FieldCtx__project.factory.objectNode()
            val __obj__project = JsonBuilderContext(__objNode__project, __FieldCtx__project.factory, __FieldCtx__project.mapper)
            project?.let { it.jsonify_ProjectKey(__obj__project, __service.registry) }
                ?: run {}
            __FieldCtx__project.nodeSetter(__objNode__project)

            __parser.put("repository", repository)
            query?.let { __parser.put("query", it) } ?: run {}
            kind?.let {
                val __FieldCtx__kind = __parser.putContext("kind")
                it.jsonify_BranchType(__FieldCtx__kind, __service.registry)
            } ?: run {}
            val __simpleParam: JsonObject = JsonObjectWrapper(__node)
            // The reply is read as a bare JSON number via asInt; getBranchesCount sends the same
            // filter fields as getBranches except batchInfo.
            __service.makeCallNotNull("CodeViewService", "getBranchesCount", __simpleParam, true) { __json, __registry ->
                __json.asInt()
            }
        }

    }

}
