package circlet.code.api.compat.impl

import circlet.client.api.AttachmentIn
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeDiscussionRecord
import circlet.code.api.CodeDiscussionSuggestedEditRequest
import circlet.code.api.DiffContext
import circlet.code.api.LocalCodeDiscussionAnchorIn
import circlet.code.api.compat.CodeReviewCompat
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator

import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Implements CodeReviewCompat by turning the arguments into a JSON object and sending it as
 * createDiscussionHttp of CodeReviewService through the decorator.
 */
internal class CodeReviewCompatProxy(
    private val __decorator: ApiDecorator

) : CodeReviewCompat {

    @Suppress("NAME_SHADOWING")
    override suspend fun createDiscussionHttp(text: String, attachments: List<AttachmentIn>?, diffContext: DiffContext?, project: ProjectIdentifier, repository: String, revision: String?, filename: String?, line: Int?, oldLine: Int?, anchor: LocalCodeDiscussionAnchorIn?, endAnchor: LocalCodeDiscussionAnchorIn?, pending: Boolean, reviewId: ReviewIdentifier, suggestedEdit: CodeDiscussionSuggestedEditRequest?): Ref<CodeDiscussionRecord> =
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                put("text", text)
                // An empty list still writes an empty array. Only null leaves the key out, so the
                // two cases stay distinct in the payload.
                if (attachments != null) "attachments".putArray {
                    attachments.forEach { pushValue { value { jsonify_AttachmentIn(it, this, __service.registry) } } }
                }
                if (diffContext != null) "diffContext".putValue { value { jsonify_DiffContext(diffContext, this, __service.registry) } }
                "project".putValue { value { jsonify_ProjectIdentifier(project, this, __service.registry) } }
                put("repository", repository)
                // Each optional argument adds its key only when non-null, so the payload never
                // holds a JSON null.
                if (revision != null) put("revision", revision)
                if (filename != null) put("filename", filename)
                if (line != null) put("line", line)
                if (oldLine != null) put("oldLine", oldLine)
                if (anchor != null) "anchor".putValue { value { jsonify_LocalCodeDiscussionAnchorIn(anchor, this, __service.registry) } }
                if (endAnchor != null) "endAnchor".putValue { value { jsonify_LocalCodeDiscussionAnchorIn(endAnchor, this, __service.registry) } }
                // pending is a plain Boolean, so it is always sent, false included.
                put("pending", pending)
                "reviewId".putValue { value { jsonify_ReviewIdentifier(reviewId, this, __service.registry) } }
                if (suggestedEdit != null) "suggestedEdit".putValue { value { jsonify_CodeDiscussionSuggestedEditRequest(suggestedEdit, this, __service.registry) } }
            })
            __service.makeCallNotNull("CodeReviewService", "createDiscussionHttp", _payload, true) { json, registry ->
                parse_Ref_CodeDiscussionRecord(json, registry)
            }
        }
}
