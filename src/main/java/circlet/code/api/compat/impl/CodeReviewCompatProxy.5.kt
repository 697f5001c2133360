package circlet.code.api.compat.impl

import circlet.client.api.ProjectIdentifier
import circlet.code.api.CodeReviewService
import circlet.code.api.MergeRequestRecord
import circlet.code.api.ReviewerParam
import circlet.code.api.compat.CodeReviewCompat
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class CodeReviewCompatProxy(private val __decorator: ApiDecorator) : CodeReviewCompat {
  override suspend fun createMergeRequestHttp(project: ProjectIdentifier, repository: String, sourceBranch: String, targetBranch: String, title: String, description: String?, reviewers: List<ReviewerParam>?): Ref<MergeRequestRecord> = __decorator.decorateApiCall {
    val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
      putValue("project") {
        value {
          if (project != null) {
            jsonify_ProjectIdentifier(project, this, __service.registry)
          }
        }
      }
      put("repository", repository)
      put("sourceBranch", sourceBranch)
      put("targetBranch", targetBranch)
      put("title", title)
      // A null description leaves the key out of the payload, so the flag is only required when a
      // description is actually sent.
      if (description != null) {
        // this is opt-in parameter, CodeReviewService.Flags.ReviewDescription must be set
        CodeReviewService.Flags.ReviewDescription.check(__service)
        put("description", description)
      }
      // A null list omits the "reviewers" key, while an empty list still sends an empty array.
      if (reviewers != null) {
        putArray("reviewers") {
          reviewers.forEach {
            pushValue {
              value {
                jsonify_ReviewerParam(it, this, __service.registry)
              }
            }
          }
        }
      }
    })
    // The payload is fully built first, so a failed flag check above stops the call before any
    // request goes out.
    __service.makeCallNotNull<Ref<MergeRequestRecord>>("CodeReviewService", "createMergeRequestHttp",
        _payload, true) { __json, __registry -> parse_Ref_MergeRequestRecord(__json, __registry) }
  }
}
