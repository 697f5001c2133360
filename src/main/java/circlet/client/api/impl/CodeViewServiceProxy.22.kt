package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.GitMergeBranchResult
import circlet.client.api.GitMergeMode
import circlet.client.api.GitMergeResult
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/*
 * Forwards CodeViewService calls to the API service.
 */
@Suppress("RemoveRedundantBackticks", "LocalVariableName", "RemoveExplicitTypeArguments", "FunctionName", "ClassName", "PropertyName", "unused", "UNCHECKED_CAST", "UNUSED_VARIABLE")
internal class CodeViewServiceProxy(private val __decorator : ApiDecorator, val __service : ApiService) : CodeViewService {


    override suspend fun mergeBranch2(project : ProjectIdentifier, repository : String, sourceBranch : String, targetBranch : String?, commitMessage : String?, mergeMode : GitMergeMode) : GitMergeBranchResult {
        return __decorator.decorateApiCall {
            // The BranchApi flag is checked before any request is built, so an unsupported server
            // fails here without a network call.
            CodeViewService.Flags.BranchApi.check(__service)
            // Passing false to JsonNodeFactory keeps BigDecimal values as given instead of
            // normalizing them.
            val __factory = JsonNodeFactory(false)
            val __rootNode = __factory.objectNode()
            val __request_val_ = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            run {
            val projectContext = __request_val_.putContext("project")
            val projectNode = projectContext.factory.objectNode()
            // The nested object node is filled first and attached through nodeSetter afterwards,
            // so "project" is always present as an object; the null check is redundant because the
            // parameter type is non-null.
            JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper).also{ if (project != null) project.jsonify_ProjectIdentifier(it, __service.registry) }
            projectContext.nodeSetter(projectNode)
            }
            __request_val_.put("repository", repository)
            __request_val_.put("sourceBranch", sourceBranch)
            // A null targetBranch leaves the key out of the request entirely rather than sending a
            // JSON null.
            if (targetBranch != null ) {
                __request_val_.put("targetBranch", targetBranch)
            }
            if (commitMessage != null ) {
                __request_val_.put("commitMessage", commitMessage)
            }
            run {
                val mergeModeContext = __request_val_.putContext("mergeMode")
                // mergeMode writes straight into the put context instead of building a child
                // object node, so its JSON shape is whatever jsonify_GitMergeMode emits.
                if (mergeMode != null) mergeMode.jsonify_GitMergeMode(mergeModeContext, __service.registry)
            }
            // makeCallNotNull takes a parser for the reply; the service and method names must
            // match the server's endpoint names exactly.
            return@decorateApiCall __service.makeCallNotNull("CodeViewService", "mergeBranch2", JsonObjectWrapper(__rootNode), true) { __json, __registry ->
                __json.parse_GitMergeBranchResult(__registry)
            }
        }
    }

    override suspend fun mergeBranchPreview(project : ProjectKey, repository : String, sourceBranch : String?, targetBranch : String?, sourceCommit : String?, targetCommit : String?, batchInfo : BatchInfo) : GitMergeResult {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            val __rootNode = __factory.objectNode()
            val __request_val_ = JsonBuilderContext(__rootNode, __factory, jsonTreeParser)
            run {
            val projectContext = __request_val_.putContext("project")
            val projectNode = projectContext.factory.objectNode()
            JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper).also{ if (project != null) project.jsonify_ProjectKey(it, __service.registry) }
            projectContext.nodeSetter(projectNode)
            }
            __request_val_.put("repository", repository)
            // Branches and commits are all optional and each is added only when non-null; which
            // combination the server accepts is not enforced here.
            if (sourceBranch != null ) {
                __request_val_.put("sourceBranch", sourceBranch)
            }
            if (targetBranch != null ) {
                __request_val_.put("targetBranch", targetBranch)
            }
            if (sourceCommit != null ) {
                __request_val_.put("sourceCommit", sourceCommit)
            }
            if (targetCommit != null ) {
                __request_val_.put("targetCommit", targetCommit)
            }
            run {
            val batchInfoContext = __request_val_.putContext("batchInfo")
            val batchInfoNode = batchInfoContext.factory.objectNode()
            // batchInfo is serialized as a nested object in the same way as project, so the call
            // always carries a "batchInfo" key.
            JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper).also{ if (batchInfo != null) batchInfo.jsonify_BatchInfo(it, __service.registry) }
            batchInfoContext.nodeSetter(batchInfoNode)
            }
            return@decorateApiCall __service.makeCallNotNull("CodeViewService", "mergeBranchPreview", JsonObjectWrapper(__rootNode), true) { __json, __registry ->
                __json.parse_GitMergeResult(__registry)
            }
        }
    }

}
