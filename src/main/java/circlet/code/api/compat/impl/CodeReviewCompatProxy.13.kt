package circlet.code.api.compat.impl

import circlet.client.api.MergeSelectOptions
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeReviewService
import circlet.code.api.RevisionInReviewIdentifier
import circlet.code.api.SafeMergeMessage
import circlet.code.api.compat.CodeReviewCompat
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each method sends its arguments as one JSON object through the decorator, naming
 * CodeReviewService and the method.
 */
internal class CodeReviewCompatProxy(private val __decorator: ApiDecorator) : CodeReviewCompat {
    override suspend fun removeRevisionsFromReviewHttp(
        project: ProjectIdentifier,
        reviewId: ReviewIdentifier,
        revisions: List<RevisionInReviewIdentifier>
    ) {
        __decorator.decorateApiCall {
            // The key strings in this body are the request field names, so renaming one changes
            // what the server receives.
            val __gen_epoch_json = JsonNodeFactory(false)
            val __gen_epoch_node = __gen_epoch_json.objectNode()
            val __gen_epoch_context = JsonBuilderContext(__gen_epoch_node, __gen_epoch_json, jsonTreeParser)

            val project_context = __gen_epoch_context.putContext("project")
            val project_context_node = project_context.factory.objectNode()
            val project_context_ctx = JsonBuilderContext(
                project_context_node,
                project_context.factory,
                project_context.mapper
            )
            if (project != null) {
                jsonify_ProjectIdentifier(project, project_context_ctx, __service.registry)
            }
            // nodeSetter stores the filled object under "project"; skipping it would leave that
            // key out of the body or without its value.
            project_context.nodeSetter(project_context_node)
            val reviewId_context = __gen_epoch_context.putContext("reviewId")
            val reviewId_context_node = reviewId_context.factory.objectNode()
            val reviewId_context_ctx = JsonBuilderContext(
                reviewId_context_node,
                reviewId_context.factory,
                reviewId_context.mapper
            )
            if (reviewId != null) {
                jsonify_ReviewIdentifier(reviewId, reviewId_context_ctx, __service.registry)
            }
            reviewId_context.nodeSetter(reviewId_context_node)
            val revisions_array = __gen_epoch_context.__factory.arrayNode()
            // The array is attached to the body while still empty and filled afterwards; an empty
            // revisions list still sends "revisions" as an empty array.
            __gen_epoch_context.__node.set<JsonNode>("revisions", revisions_array)
            val revisions_array_ctx = JsonArrayBuilderContext(
                revisions_array,
                __gen_epoch_context.__factory,
                __gen_epoch_context.__mapper
            )
            for (revisions_item in revisions) {
                val revisions_array_item_context = revisions_array_ctx.pushContext()
                val revisions_array_item_context_node =
                    revisions_array_item_context.factory.objectNode()
                val revisions_array_item_context_ctx = JsonBuilderContext(
                    revisions_array_item_context_node,
                    revisions_array_item_context.factory,
                    revisions_array_item_context.mapper
                )
                jsonify_RevisionInReviewIdentifier(
                    revisions_item,
                    revisions_array_item_context_ctx,
                    __service.registry
                )
                // Each item node is filled first and only then handed to nodeSetter, so every
                // element lands in the array already complete and in list order.
                revisions_array_item_context.nodeSetter(revisions_array_item_context_node)
            }
            val __gen_epoch_event_json = JsonObjectWrapper(__gen_epoch_node)

            __service.makeCall("CodeReviewService", "removeRevisionsFromReviewHttp", __gen_epoch_event_json, true)
        }
    }

    override suspend fun startSafeMergeRequestHttp(
        project: ProjectIdentifier,
        mergeRequestId: ReviewIdentifier,
        mergeOptions: MergeSelectOptions
    ): List<SafeMergeMessage> {
        return __decorator.decorateApiCall {
            // The flag check runs before any JSON is built, so when SafeMerge is off for this
            // service the call fails without touching the request body.
            CodeReviewService.Flags.SafeMerge.check(__service)

            // With false, Jackson's JsonNodeFactory does not keep BigDecimal values exact, so
            // trailing zeros may be stripped.
            val __gen_epoch_json = JsonNodeFactory(false)
            val __gen_epoch_node = __gen_epoch_json.objectNode()
            val __gen_epoch_context = JsonBuilderContext(__gen_epoch_node, __gen_epoch_json, jsonTreeParser)

            val project_context = __gen_epoch_context.putContext("project")
            val project_context_node = project_context.factory.objectNode()
            val project_context_ctx = JsonBuilderContext(
                project_context_node,
                project_context.factory,
                project_context.mapper
            )
            if (project != null) {
                jsonify_ProjectIdentifier(project, project_context_ctx, __service.registry)
            }
            project_context.nodeSetter(project_context_node)
            val mergeRequestId_context = __gen_epoch_context.putContext("mergeRequestId")
            val mergeRequestId_context_node = mergeRequestId_context.factory.objectNode()
            val mergeRequestId_context_ctx = JsonBuilderContext(
                mergeRequestId_context_node,
                mergeRequestId_context.factory,
                mergeRequestId_context.mapper
            )
            if (mergeRequestId != null) {
                jsonify_ReviewIdentifier(mergeRequestId, mergeRequestId_context_ctx, __service.registry)
            }
            mergeRequestId_context.nodeSetter(mergeRequestId_context_node)
            val mergeOptions_context = __gen_epoch_context.putContext("mergeOptions")
            val mergeOptions_context_node = mergeOptions_context.factory.objectNode()
            val mergeOptions_context_ctx = JsonBuilderContext(
                mergeOptions_context_node,
                mergeOptions_context.factory,
                mergeOptions_context.mapper
            )
            if (mergeOptions != null) {
                jsonify_MergeSelectOptions(mergeOptions, mergeOptions_context_ctx, __service.registry)
            }
            mergeOptions_context.nodeSetter(mergeOptions_context_node)
            val __gen_epoch_event_json = JsonObjectWrapper(__gen_epoch_node)

            // The reply must be non-null and a JSON array; each element becomes one
            // SafeMergeMessage, in order.
            __service.makeCallNotNull(
                "CodeReviewService",
                "startSafeMergeRequestHttp",
                __gen_epoch_event_json,
                true
            ) { json, registry ->
                json.getArrayElements().map { parse_SafeMergeMessage(it, registry) }
            }
        }
    }
}
