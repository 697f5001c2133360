package circlet.client.api.impl

import circlet.client.api.PR_RepositoryInfo
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiDecorator
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Client proxy for RepositoryService: each call builds a JSON payload and sends it through
// the API service, wrapped by the decorator.
internal class RepositoryServiceProxy(
    private val __decorator: ApiDecorator
) : RepositoryService {
    override suspend public fun canCreateRepository(
        project: ProjectKey,
        repository: String
    ): Boolean {
        // Both payload building and the remote call run inside the decorated block, not just the
        // call itself.
        return __decorator.decorateApiCall {
            JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        project.let {
                            if (it != null) {
                                // The project key is written as a nested JSON value through
                                // jsonify_ProjectKey, using the service registry, rather than put
                                // as a plain string.
                                it.jsonify_ProjectKey(this, this@RepositoryServiceProxy.__service.registry)
                            }
                        }
                    }
                }
                put("repository", repository)
            }).let { payload ->
                this@RepositoryServiceProxy.__service.makeCallNotNull("RepositoryService",
                        "canCreateRepository", payload, true) { json, _ -> json.asBoolean() }
            }
        }
    }

    override suspend public fun clearRepositoryAliases(project: ProjectKey, repository: String) {
        // This method returns Unit, so it uses makeCall and parses no result, unlike the other two
        // calls.
        __decorator.decorateApiCall {
            JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        project.let {
                            if (it != null) {
                                it.jsonify_ProjectKey(this, this@RepositoryServiceProxy.__service.registry)
                            }
                        }
                    }
                }
                put("repository", repository)
            }).let { payload -> this@RepositoryServiceProxy.__service.makeCall("RepositoryService",
                        "clearRepositoryAliases", payload, true) }
        }
    }

    override suspend public fun createNewRepository(
        project: ProjectIdentifier,
        repository: String,
        description: String,
        defaultBranch: String?,
        initialize: Boolean,
        defaultSetup: Boolean
    ): PR_RepositoryInfo {
        // The result must be non-null. It is parsed into PR_RepositoryInfo using the registry that
        // the call hands back.
        return __decorator.decorateApiCall {
            JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        project.let {
                            if (it != null) {
                                it.jsonify_ProjectIdentifier(this, this@RepositoryServiceProxy.__service.registry)
                            }
                        }
                    }
                }
                put("repository", repository)
                put("description", description)
                // A null defaultBranch leaves the key out of the payload entirely instead of
                // sending it as an explicit null.
                defaultBranch.let {
                    if (it != null) {
                        put("defaultBranch", it)
                    }
                }
                put("initialize", initialize)
                put("defaultSetup", defaultSetup)
            }).let { payload ->
                this@RepositoryServiceProxy.__service.makeCallNotNull("RepositoryService",
                        "createNewRepository", payload, true) { json, registry -> json.parse_PR_RepositoryInfo(registry) }
            }
        }
    }
}
