package circlet.code.api.compat.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.code.api.CodeReviewService
import circlet.code.api.SafeMergeMessage
import circlet.code.api.compat.CodeReviewCompat
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class CodeReviewCompatProxy(
    val __service: ApiService,
    private val __decorator: ApiDecorator
) : CodeReviewCompat {
    /**
     * Stops a safe merge request over HTTP: checks the SafeMerge flag, builds the JSON payload
     * and makes the API call.
     */
    override suspend fun stopSafeMergeRequestHttp(project: ProjectIdentifier, mergeRequestId: ReviewIdentifier): List<SafeMergeMessage> = __decorator.decorateApiCall {
        // Runs first, before the payload is built or any call is made.
        CodeReviewService.Flags.SafeMerge.check(__service)
        // The keys "project" and "mergeRequestId" are the names the remote method receives;
        // renaming either changes the request.
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "project".putValue {
                value {
                    project.jsonify_ProjectIdentifier(this, __service.registry)
                }
            }
            "mergeRequestId".putValue {
                value {
                    mergeRequestId.jsonify_ReviewIdentifier(this, __service.registry)
                }
            }
        })
        // These plain strings select the remote method; the reply is parsed into a list of
        // SafeMergeMessage.
        __service.makeCallNotNull("CodeReviewService", "stopSafeMergeRequestHttp", _payload, true) { json, registry ->
            json.parse_List_SafeMergeMessage(registry)
        }
    }
}
