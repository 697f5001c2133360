package circlet.code.api.compat.impl

import circlet.client.api.ProjectIdentifier
import circlet.code.api.MergeRequestRecord
import circlet.code.api.ReviewListQuickFilter
import circlet.code.api.ReviewerParam
import circlet.code.api.compat.CodeReviewCompat
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

// Client-side proxy: each call serializes its arguments into a JSON payload and
// forwards it to "CodeReviewService" through the API decorator.
private class CodeReviewCompatProxy internal constructor(
    private val __decorator: ApiDecorator,
) : CodeReviewCompat {
    override suspend fun createMergeRequestOld(
        project: ProjectIdentifier,
        repository: String,
        sourceBranch: String,
        targetBranch: String,
        title: String,
        reviewers: List<ReviewerParam>?,
    ): Ref<MergeRequestRecord> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                putValue("project") {
                    value {
                        project?.let { jsonify_ProjectIdentifier(it, this, __service.registry) }
                    }
                }
                // Branch names and title are sent as given, with no trimming or validation on this
                // side.
                put("repository", repository)
                put("sourceBranch", sourceBranch)
                put("targetBranch", targetBranch)
                put("title", title)
                // The "reviewers" key is omitted entirely when no reviewers are given
                reviewers?.let { reviewers ->
                    putArray("reviewers") {
                        // An empty list still sends an empty "reviewers" array; only a null list
                        // drops the key. Reviewers are written in list order.
                        reviewers.forEach { reviewer ->
                            pushValue {
                                value {
                                    jsonify_ReviewerParam(reviewer, this, __service.registry)
                                }
                            }
                        }
                    }
                }
            }

            // The response must not be null here, since the method promises a non-null Ref to the
            // created merge request.
            __service.makeCallNotNull(
                "CodeReviewService", "createMergeRequestOld",
                _payload,
                true, null, { json, registry -> parse_Ref_MergeRequestRecord(json, registry) }
            )
        }
    }

    override suspend fun getAllReviewCounts(): List<Pair<ReviewListQuickFilter, Int>> {
        return __decorator.decorateApiCall {
            // A call with no arguments still sends an empty JSON object as its payload.
            val _payload: JsonObject = jsonObjectNode {
            }

            __service.makeCallNotNull(
                "CodeReviewService", "getAllReviewCounts",
                _payload,
                true, null, { json, registry -> parse_List_Pair_ReviewListQuickFilter_Int(json, registry) }
            )
        }
    }

    override suspend fun getAutoUpdateTargetIssueStatusId(project: ProjectIdentifier): String? {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                putValue("project") {
                    value {
                        project?.let { jsonify_ProjectIdentifier(it, this, __service.registry) }
                    }
                }
            }

            // makeCall rather than makeCallNotNull, because the service may answer with no status
            // id and the result is then returned as null.
            __service.makeCall(
                "CodeReviewService", "getAutoUpdateTargetIssueStatusId",
                _payload,
                true, null, { json, registry -> parse_String(json, registry) }
            )
        }
    }

}
