package circlet.pipelines.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.pipelines.api.CheckoutRevisionDTO
import circlet.pipelines.api.JobParameter
import circlet.pipelines.api.JobService
import circlet.pipelines.types.Branch
import circlet.pipelines.types.LaunchResult
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client-side JobService that turns each call into a JSON request and parses the reply.
 */
internal class JobServiceProxy(
    private val __decorator: ApiDecorator
) : JobService {

    // Builds the job request JSON from the given arguments and sends it through the API decorator.
    override suspend fun launch(jobName: String, project: ProjectIdentifier, repo: String, branch: Branch, commit: String?, parameters: List<JobParameter>?, checkoutRevisions: List<CheckoutRevisionDTO>?): LaunchResult =
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                put("jobName", jobName)
                putValue("project") {
                    value {
                        jsonify_ProjectIdentifier(project, this, __service.registry)
                    }
                }
                put("repo", repo)
                putValue("branch") {
                    value {
                        jsonify_Branch(branch, this, __service.registry)
                    }
                }
                // A null commit is left out of the request rather than sent as a JSON null.
                commit?.let { commit ->
                    put("commit", commit)
                }
                // A null list leaves the field out of the request, while an empty list still sends
                // an empty "parameters" array.
                parameters?.let { parameters ->
                    putArray("parameters") {
                        parameters.forEach {
                            pushValue {
                                value {
                                    jsonify_JobParameter(it, this, __service.registry)
                                }
                            }
                        }
                    }
                }
                checkoutRevisions?.let { checkoutRevisions ->
                    // Sent only after the service has been checked for checkout-revision support
                    JobService.Flags.NewCheckoutRevisionLaunchParam.check(__service)
                    putArray("checkoutRevisions") {
                        checkoutRevisions.forEach {
                            pushValue {
                                value {
                                    jsonify_CheckoutRevisionDTO(it, this, __service.registry)
                                }
                            }
                        }
                    }
                }
            })
            // The response must be non-null and is parsed into a LaunchResult with the same
            // registry used for serialization.
            __service.makeCallNotNull("JobService", "launch", _payload, true) { json, registry ->
                parse_LaunchResult(json, registry)
            }
        }

}
