package circlet.code.api.compat.impl

import circlet.client.api.GitMergedFile
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.MergeRequestFiles
import circlet.code.api.compat.CodeReviewCompat
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// Suspending calls that fetch merge request files and merge request status through
// the API decorator, building each request payload as a JSON object.
@Suppress("FunctionName", "RedundantVisibilityModifier", "RedundantUnitReturnType", "UNUSABLE_VALUE", "USELESS_ELVIS")
internal class CodeReviewCompatProxy(private val __decorator: ApiDecorator) : CodeReviewCompat {
    /**
     * Sends batchInfo, project and reviewId as three keys of one JSON object and parses the reply
     * as a Batch of GitMergedFile items.
     */
    public override suspend fun getMergeRequestFiles_Http(batchInfo: BatchInfo, project: ProjectIdentifier, reviewId: ReviewIdentifier): Batch<GitMergedFile> {
        return __decorator.decorateApiCall() {
            // With false, Jackson's node factory normalizes BigDecimal values, so trailing zeros
            // in decimals are not kept.
            val __nfactory = JsonNodeFactory(false)
            val __node = __nfactory.objectNode()
            val __params = JsonBuilderContext(__node, __nfactory, jsonTreeParser)
            val __param_batchInfo = __params.putContext("batchInfo")
            __param_batchInfo.nodeSetter(run {
                // This shadows the outer payload node, and each parameter gets its own object
                // node. Sharing the parent's factory and mapper keeps the nested builder
                // consistent with the payload.
                val __node = __param_batchInfo.factory.objectNode()
                val __params = JsonBuilderContext(__node, __param_batchInfo.factory, __param_batchInfo.mapper)
                if (batchInfo != null) {
                    jsonify_BatchInfo(batchInfo, __params, this@CodeReviewCompatProxy.get__service().registry)
                }
                // The node is set under its key even if nothing was written into it, so the key is
                // always present, at worst as an empty object.
                __node
            })
            val __param_project = __params.putContext("project")
            __param_project.nodeSetter(run {
                val __node = __param_project.factory.objectNode()
                val __params = JsonBuilderContext(__node, __param_project.factory, __param_project.mapper)
                if (project != null) {
                    jsonify_ProjectIdentifier(project, __params, this@CodeReviewCompatProxy.get__service().registry)
                }
                __node
            })
            val __param_reviewId = __params.putContext("reviewId")
            __param_reviewId.nodeSetter(run {
                val __node = __param_reviewId.factory.objectNode()
                val __params = JsonBuilderContext(__node, __param_reviewId.factory, __param_reviewId.mapper)
                if (reviewId != null) {
                    jsonify_ReviewIdentifier(reviewId, __params, this@CodeReviewCompatProxy.get__service().registry)
                }
                __node
            })
            val __payload = JsonObjectWrapper(__node)
            val __service = this@CodeReviewCompatProxy.get__service()
            // Service and method are named by strings, so renaming this Kotlin method does not
            // change the remote call.
            __service.makeCallNotNull("CodeReviewService", "getMergeRequestFiles_Http", __payload, true) { __response, __registry ->
                parse_Batch(__response, __registry) { __item, __itemRegistry -> parse_GitMergedFile(__item, __itemRegistry) }
            }
        }
    }
    
    /**
     * Same payload shape as above without batchInfo. The reply is parsed as MergeRequestFiles.
     */
    public override suspend fun getMergeRequestStatus(project: ProjectIdentifier, reviewId: ReviewIdentifier): MergeRequestFiles {
        return __decorator.decorateApiCall() {
            val __nfactory = JsonNodeFactory(false)
            val __node = __nfactory.objectNode()
            val __params = JsonBuilderContext(__node, __nfactory, jsonTreeParser)
            val __param_project = __params.putContext("project")
            __param_project.nodeSetter(run {
                val __node = __param_project.factory.objectNode()
                val __params = JsonBuilderContext(__node, __param_project.factory, __param_project.mapper)
                if (project != null) {
                    jsonify_ProjectIdentifier(project, __params, this@CodeReviewCompatProxy.get__service().registry)
                }
                __node
            })
            val __param_reviewId = __params.putContext("reviewId")
            __param_reviewId.nodeSetter(run {
                val __node = __param_reviewId.factory.objectNode()
                val __params = JsonBuilderContext(__node, __param_reviewId.factory, __param_reviewId.mapper)
                if (reviewId != null) {
                    jsonify_ReviewIdentifier(reviewId, __params, this@CodeReviewCompatProxy.get__service().registry)
                }
                __node
            })
            val __payload = JsonObjectWrapper(__node)
            // The service is looked up again on every call rather than held in a field.
            val __service = this@CodeReviewCompatProxy.get__service()
            __service.makeCallNotNull("CodeReviewService", "getMergeRequestStatus", __payload, true) { __response, __registry ->
                parse_MergeRequestFiles(__response, __registry)
            }
        }
    }
    
}
