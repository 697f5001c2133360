package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryService
import circlet.client.api.RepositoryUrls
import circlet.platform.client.ApiDecorator
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Each method builds a JSON payload and sends it through __decorator.decorateApiCall, which
 * supplies __service.
 */
private class RepositoryServiceProxy(private val __decorator: ApiDecorator) : RepositoryService {
    override suspend fun getRepositoryUrls(project: ProjectIdentifier, repository: String): RepositoryUrls {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        // The project goes under the "project" key as a nested value, written by
                        // its own jsonify function with the service registry.
                        if (project != null) project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
                put("repository", repository)
            })
            // The service and method name strings select the remote call.
            __service.makeCallNotNull("RepositoryService", "getRepositoryUrls", _payload, true) { json, registry ->
                json.parse_RepositoryUrls(registry)
            }
        }
    }

    override suspend fun indexReady(project: ProjectKey, repository: String): Boolean {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) project.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                put("repository", repository)
            })
            // The response is a bare JSON boolean, so the registry is unused.
            __service.makeCallNotNull("RepositoryService", "indexReady", _payload, true) { json, _ ->
                json.asBoolean()
            }
        }
    }
}
