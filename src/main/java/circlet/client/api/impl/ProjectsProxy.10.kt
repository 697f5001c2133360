package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.ProjectIdentifier
import circlet.client.api.Projects
import circlet.client.api.TD_MemberProfile
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Forwards the project queries for batched member lookup and single project retrieval
// to the API service.
// Declared in other parts of the class:
//   val __service: ApiService
internal class ProjectsProxy(
    private val __decorator: ApiDecorator
) : Projects {
    override suspend fun getMembersWhoCanViewProject(
        batchInfo: BatchInfo,
        project: ProjectIdentifier,
        term: String,
        meOnTop: Boolean
    ): Batch<Ref<TD_MemberProfile>> {
        return __decorator.decorateApiCall {
            // Jackson's factory with false does not keep decimal values exact, so BigDecimal
            // values may be normalized.
            val __factory = JsonNodeFactory(false)
            val __data = __factory.objectNode()
            val __rootCtx = JsonBuilderContext(__data, __factory, jsonTreeParser)
            val __batchInfoCtx = __rootCtx.putContext("batchInfo")
            run {
                // This inner __data shadows the root object; it is the nested "batchInfo" object,
                // attached under that key by nodeSetter below.
                val __data = __batchInfoCtx.factory.objectNode()
                val __ctx = JsonBuilderContext(__data, __batchInfoCtx.factory, __batchInfoCtx.mapper)
                if (batchInfo != null) batchInfo.jsonify_BatchInfo(__ctx, __service.registry)
                __batchInfoCtx.nodeSetter(__data)
            }
            val __projectCtx = __rootCtx.putContext("project")
            run {
                val __data = __projectCtx.factory.objectNode()
                val __ctx = JsonBuilderContext(__data, __projectCtx.factory, __projectCtx.mapper)
                if (project != null) project.jsonify_ProjectIdentifier(__ctx, __service.registry)
                __projectCtx.nodeSetter(__data)
            }
            __rootCtx.put("term", term)
            __rootCtx.put("meOnTop", meOnTop)
            // Wrapped only after every field is put, so the argument carries batchInfo, project,
            // term and meOnTop.
            val __jsonArgument: JsonObject = JsonObjectWrapper(__data)
            // The remote call is addressed by these two strings, so renaming the Kotlin method
            // does not change which server method is called.
            __service.makeCallNotNull("Projects", "getMembersWhoCanViewProject", __jsonArgument,
                true) { __json, __registry -> getMembersWhoCanViewProjectResult(__json, __registry) }
        }
    }

    override suspend fun getProject(project: ProjectIdentifier): Ref<PR_Project> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __data = __factory.objectNode()
            val __rootCtx = JsonBuilderContext(__data, __factory, jsonTreeParser)
            val __projectCtx = __rootCtx.putContext("project")
            run {
                // Same pattern as above: the nested "project" object is filled first, then
                // attached to the root through nodeSetter.
                val __data = __projectCtx.factory.objectNode()
                val __ctx = JsonBuilderContext(__data, __projectCtx.factory, __projectCtx.mapper)
                if (project != null) project.jsonify_ProjectIdentifier(__ctx, __service.registry)
                __projectCtx.nodeSetter(__data)
            }
            val __jsonArgument: JsonObject = JsonObjectWrapper(__data)
            __service.makeCallNotNull("Projects", "getProject", __jsonArgument, true) { __json, __registry ->
                getProjectResult(__json, __registry)
            }
        }
    }

}
