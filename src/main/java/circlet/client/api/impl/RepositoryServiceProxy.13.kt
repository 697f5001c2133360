package circlet.client.api.impl

import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

/**
 * Each method builds a JSON request from its arguments and sends it through the decorator, which
 * supplies __service.
 */
internal class RepositoryServiceProxy(private val __decorator: ApiDecorator) : circlet.client.api.RepositoryService {
    override suspend fun repositoryGcStats(project: circlet.client.api.ProjectKey, repository: String): circlet.client.api.PR_RepositoryGcStats {
        val result = __decorator.decorateApiCall {
            // The keys "project" and "repository" are the wire parameter names and must stay as
            // they are.
            val __call: JsonObject = jsonObjectNode {
                "project".putValue { value { project?.let { it.jsonify_ProjectKey(this, __service.registry) } } }
                put("repository", repository)
            }

            // Service and method are named by string, so renaming the Kotlin method does not
            // change the remote call.
            __service.makeCallNotNull("RepositoryService", "repositoryGcStats", __call, true) { json, registry ->
                json.parse_PR_RepositoryGcStats(registry)
            }
        }
        // The cast throws ClassCastException if the decorator returns anything but the parsed
        // value.
        return result as circlet.client.api.PR_RepositoryGcStats
    }

    override suspend fun repositoryInfo(project: circlet.client.api.ProjectKey, repository: String): circlet.client.api.PR_RepositoryInfo {
        val result = __decorator.decorateApiCall {
            val __call: JsonObject = jsonObjectNode {
                "project".putValue { value { project?.let { it.jsonify_ProjectKey(this, __service.registry) } } }
                put("repository", repository)
            }

            __service.makeCallNotNull("RepositoryService", "repositoryInfo", __call, true) { json, registry ->
                json.parse_PR_RepositoryInfo(registry)
            }
        }
        return result as circlet.client.api.PR_RepositoryInfo
    }

    override suspend fun repositoryInfo2(project: circlet.client.api.ProjectIdentifier, repository: String): circlet.client.api.PR_RepositoryInfo {
        val result = __decorator.decorateApiCall {
            // Runs inside decorateApiCall before the request is built, so only repositoryInfo2 is
            // gated on RepositoryService.Flags.MoreApi.
            check(circlet.client.api.RepositoryService.Flags.MoreApi, __service)
            val __call: JsonObject = jsonObjectNode {
                "project".putValue { value { project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) } } }
                put("repository", repository)
            }

            __service.makeCallNotNull("RepositoryService", "repositoryInfo2", __call, true) { json, registry ->
                json.parse_PR_RepositoryInfo(registry)
            }
        }
        return result as circlet.client.api.PR_RepositoryInfo
    }

}
