package circlet.client.api.impl

import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryBundleUrl
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Proxy calls that fetch repository aliases, the bundle URL and the default branch
// from the remote service, each wrapped in the API decorator.
private class RepositoryServiceProxy(private val __decorator: ApiDecorator) : RepositoryService {
    override suspend fun getRepositoryAliases(project: ProjectKey, repository: String): List<String> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        // The project key is serialized through the service registry as a nested
                        // value, while repository goes in as a plain string.
                        project.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                put("repository", repository)
            })
            // makeCallNotNull matches the non-null List return type, and the service and method
            // are named by plain strings.
            __service.makeCallNotNull("RepositoryService", "getRepositoryAliases", _payload, true) { response, registry ->
                getRepositoryAliasesResultFunction(response, registry)
            }
        }
    }

    override suspend fun getRepositoryBundleUrl(project: ProjectIdentifier, repository: String): RepositoryBundleUrl? {
        return __decorator.decorateApiCall {
            // The RepositoryGc flag check comes first inside the decorated call, so it runs before
            // any payload is built or request is sent.
            check(RepositoryService.Flags.RepositoryGc, __service)
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
                put("repository", repository)
            })
            // Plain makeCall rather than makeCallNotNull, because the bundle URL result is
            // nullable.
            __service.makeCall("RepositoryService", "getRepositoryBundleUrl", _payload, true) { response, registry ->
                getRepositoryBundleUrlResultFunction(response, registry)
            }
        }
    }

    override suspend fun getRepositoryDefaultBranch(project: ProjectKey, repository: String): String {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        project.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                put("repository", repository)
            })
            // As with aliases, the non-null variant matches the String return type.
            __service.makeCallNotNull("RepositoryService", "getRepositoryDefaultBranch", _payload, true) { response, registry ->
                getRepositoryDefaultBranchResultFunction(response, registry)
            }
        }
    }
}
