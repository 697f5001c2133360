package circlet.client.api.impl

import circlet.client.api.AdditionalRepositoryInfo
import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Forwards RepositoryService calls to the API service, running each call through the decorator.
internal class RepositoryServiceProxy(__service: ApiService,
                                      __decorator: ApiDecorator) : RepositoryService {
    val __decorator: ApiDecorator = __decorator
    val __service: ApiService = __service

    init {
        // Registers this service's version once per proxy, before any method can send a call.
        __service.registerVersion("RepositoryService", "4d2dab5fd1bb231410b6ea0189a280c48e977128")
    }

    override suspend fun additionalRepositoriesInfoByProject(project: ProjectKey): List<AdditionalRepositoryInfo> {
        // Payload building runs inside the decorator too, so it wraps serialization as well as the
        // call itself.
        val result = __decorator.decorateApiCall {
            // The payload keys are the service's parameter names, so renaming a parameter changes
            // the wire format.
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) project.jsonify_ProjectKey(this, __service.registry)
                    }
                }
            })
            // The response must be a JSON array; each element is parsed on its own, and an empty
            // array yields an empty list.
            __service.makeCallNotNull("RepositoryService", "additionalRepositoriesInfoByProject", _payload, true) { json, registry ->
                json.asArray().map { it.parse_AdditionalRepositoryInfo(registry) }
            }
        }
        return result
    }

    override suspend fun additionalRepositoryInfo(project: ProjectKey, repo: String): AdditionalRepositoryInfo {
        val result = __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) project.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                // The repository name goes in as a plain string beside the serialized project key.
                put("repo", repo)
            })
            __service.makeCallNotNull("RepositoryService", "additionalRepositoryInfo", _payload, true) { json, registry ->
                json.parse_AdditionalRepositoryInfo(registry)
            }
        }
        return result
    }

    override suspend fun attachRepository(project: ProjectKey, repository: String): PR_RepositoryInfo {
        val result = __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) project.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                put("repository", repository)
            })
            __service.makeCallNotNull("RepositoryService", "attachRepository", _payload, true) { json, registry ->
                json.parse_PR_RepositoryInfo(registry)
            }
        }
        return result
    }

}
