package circlet.code.api.compat.impl

import circlet.client.api.ProjectIdentifier
import circlet.code.api.PossibleReviewer
import circlet.code.api.ReviewListQuickFilter
import circlet.code.api.compat.CodeReviewCompat
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import kotlin.Pair
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Client proxy that sends CodeReviewCompat calls to the "CodeReviewService" API as JSON payloads.
internal class CodeReviewCompatProxy(private val __decorator: ApiDecorator) : CodeReviewCompat {
    override suspend fun getPossibleReviewersForMergeRequest(
        project: ProjectIdentifier,
        repository: String,
        targetBranch: String,
        batchInfo: BatchInfo,
        term: String
    ): Batch<PossibleReviewer> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        // The project goes into its own object node through a child builder. It is attached under
        // the "project" key only when nodeSetter runs below.
        val projectContext = root.putContext("project")
        val projectNode = projectContext.factory.objectNode()
        val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
        project?.let { jsonify_ProjectIdentifier(it, projectBuilder, __service.registry) }
        projectContext.nodeSetter(projectNode)
        // Payload keys match the parameter names. Renaming a key changes what the service
        // receives.
        root.put("repository", repository)
        root.put("targetBranch", targetBranch)
        // batchInfo follows the same nested-object pattern as project.
        val batchInfoContext = root.putContext("batchInfo")
        val batchInfoNode = batchInfoContext.factory.objectNode()
        val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper)
        batchInfo?.let { jsonify_BatchInfo(it, batchInfoBuilder, __service.registry) }
        batchInfoContext.nodeSetter(batchInfoNode)
        root.put("term", term)

        val _data: JsonObject = JsonObjectWrapper(rootNode)
        // Service and method are named by plain strings, so they must match the remote endpoint
        // exactly. The reply is parsed into a Batch of PossibleReviewer.
        __service.makeCallNotNull("CodeReviewService", "getPossibleReviewersForMergeRequest", _data, true) { json, registry ->
            parse_Batch_PossibleReviewer(json, registry)
        }
    }

    /**
     * Same request building as above, but the payload holds only the project.
     */
    override suspend fun getReviewCounts(project: ProjectIdentifier): List<Pair<ReviewListQuickFilter, Int>> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val projectContext = root.putContext("project")
        val projectNode = projectContext.factory.objectNode()
        val projectBuilder = JsonBuilderContext(projectNode, projectContext.factory, projectContext.mapper)
        project?.let { jsonify_ProjectIdentifier(it, projectBuilder, __service.registry) }
        projectContext.nodeSetter(projectNode)
        val _data: JsonObject = JsonObjectWrapper(rootNode)
        // The reply is parsed into pairs of quick filter and count.
        __service.makeCallNotNull("CodeReviewService", "getReviewCounts", _data, true) { json, registry ->
            parse_List_Pair_ReviewListQuickFilter_Int(json, registry)
        }
    }

}
