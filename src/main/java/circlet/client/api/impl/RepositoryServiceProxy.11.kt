package circlet.client.api.impl

import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Each method turns its arguments into a JSON payload and sends it under the "RepositoryService"
 * name and the method name.
 */
internal class RepositoryServiceProxy(override val __service: ApiService) : RepositoryService {
    /**
     * Built once per proxy from all RepositoryServiceDecorators flags, then wraps every call
     * below.
     */
    private val __decorator: ApiDecorator = RepositoryService.Flags.decorate(__service, RepositoryServiceDecorators.allFlags)

    override suspend fun moveRepository(project: ProjectIdentifier, repository: String, target: ProjectIdentifier): PR_RepositoryInfo = __decorator.decorateApiCall {
        // Only moveRepository checks a flag, and it does so before any payload is built or sent.
        check(RepositoryService.Flags.MoveRepository, __service)
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "project".putValue {
                value {
                    if (project != null) project.jsonify_ProjectIdentifier(this, __service.registry)
                }
            }
            put("repository", repository)
            "target".putValue {
                value {
                    if (target != null) target.jsonify_ProjectIdentifier(this, __service.registry)
                }
            }
        })
        // The reply must not be null and is parsed into the moved repository's info.
        __service.makeCallNotNull("RepositoryService", "moveRepository", _payload, true) { json, registry ->
            json.parse_PR_RepositoryInfo(registry)
        }
    }

    override suspend fun renameRepository(project: ProjectKey, repository: String, newName: String) {
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) project.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                put("repository", repository)
                put("newName", newName)
            })
            __service.makeCall("RepositoryService", "renameRepository", _payload, true)
        }
    }

    override suspend fun reorderRepositories(project: ProjectKey, order: List<String>) {
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) project.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                "order".putArray {
                    // Pushed in list order, since that order is the data; an empty list sends an
                    // empty array.
                    order.forEach { push(it) }
                }
            })
            __service.makeCall("RepositoryService", "reorderRepositories", _payload, true)
        }
    }
}
