package circlet.code.api.compat.impl

import circlet.client.api.GitMergeMode
import circlet.client.api.GitMergeResultHttp
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.compat.CodeReviewCompat
import circlet.code.api.compat.CodeReviewDetailedInfo
import circlet.platform.client.ApiDecorator
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Each method sends a JSON payload keyed by its parameter names to "CodeReviewService", using the
 * method's own name as the call name, inside decorator.decorateApiCall.
 */
internal class CodeReviewCompatProxy(private val decorator: ApiDecorator) : CodeReviewCompat {
    override suspend fun getReviewDetails(project: ProjectIdentifier, reviewId: ReviewIdentifier): CodeReviewDetailedInfo {
        return decorator.decorateApiCall {
            val payload = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) jsonify_ProjectIdentifier(project, this, __service.registry)
                    }
                }
                "reviewId".putValue {
                    value {
                        if (reviewId != null) jsonify_ReviewIdentifier(reviewId, this, __service.registry)
                    }
                }
            })
            // The reply is parsed into CodeReviewDetailedInfo, matching this method's non-null
            // return type.
            __service.makeCallNotNull("CodeReviewService", "getReviewDetails", payload, true) { json, registry ->
                parse_CodeReviewDetailedInfo(json, registry)
            }
        }
    }

    override suspend fun mergeMergeRequestHttp(project: ProjectIdentifier, reviewId: ReviewIdentifier, deleteSourceBranch: Boolean, mergeMode: GitMergeMode): GitMergeResultHttp {
        return decorator.decorateApiCall {
            val payload = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) jsonify_ProjectIdentifier(project, this, __service.registry)
                    }
                }
                "reviewId".putValue {
                    value {
                        if (reviewId != null) jsonify_ReviewIdentifier(reviewId, this, __service.registry)
                    }
                }
                // The flag is put as a plain JSON value, while the identifiers go through their
                // jsonify functions.
                put("deleteSourceBranch", deleteSourceBranch)
                // The merge mode is written straight into the value context, not wrapped in an object
                "mergeMode".putValue {
                    if (mergeMode != null) jsonify_GitMergeMode(mergeMode, this, __service.registry)
                }
            })
            __service.makeCallNotNull("CodeReviewService", "mergeMergeRequestHttp", payload, true) { json, registry ->
                parse_GitMergeResultHttp(json, registry)
            }
        }
    }

    override suspend fun rejectChanges(reviewId: String) {
        decorator.decorateApiCall {
            val payload = JsonObjectWrapper(jsonObjectNode {
                // Here reviewId is a plain String, so it is put directly rather than serialized as
                // a ReviewIdentifier.
                put("reviewId", reviewId)
            })
            // makeCall is used because this method returns nothing, so no reply is parsed.
            __service.makeCall("CodeReviewService", "rejectChanges", payload, true)
        }
    }

}
