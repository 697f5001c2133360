package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.CommitBranches
import circlet.client.api.GitCommitInfo
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Proxy for CodeViewService: builds the JSON request payloads and sends them
// through the decorated API service.
internal class CodeViewServiceProxy : CodeViewService {
    constructor(__service: ApiService) {
        val __decorator = __service.__decorator
        this.__service = __service
        this.__decorator = __decorator
    }

    val __service: ApiService
    private val __decorator: ApiDecorator

    override suspend fun getCommits(project: ProjectKey, repository: String, commits: List<String>): List<GitCommitInfo> {
        // Request building and the call both run inside the decorator, so whatever it wraps around
        // the call also covers payload serialization.
        return __decorator.decorateApiCall<List<GitCommitInfo>>({
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        // project is a non-null ProjectKey, so this test always passes and the
                        // value is always written.
                        if (project != null) {
                            project.jsonify_ProjectKey(this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
                "commits".putArray {
                    // Commit hashes are pushed in the order given and duplicates are kept, so the
                    // server receives the list unchanged.
                    commits.forEach { push(it) }
                }
            })
            // The lambda maps each array element through the registry; an empty array yields an
            // empty list.
            __service.makeCallNotNull("CodeViewService", "getCommits", _payload, true) { json, registry ->
                json.arrayElements().map { it.parse_GitCommitInfo(registry) }
            }
        })
    }

    override suspend fun getCommitsBranches(project: ProjectKey, repository: String, commitIds: List<String>, limit: Int?): List<CommitBranches> {
        return __decorator.decorateApiCall<List<CommitBranches>>({
            // Runs before the payload is built, so a call rejected by the GetCommitsBranches flag
            // check never serializes or sends anything.
            check(CodeViewService.Flags.GetCommitsBranches, __service)
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        if (project != null) {
                            project.jsonify_ProjectKey(this, __service.registry)
                        }
                    }
                }
                put("repository", repository)
                "commitIds".putArray {
                    commitIds.forEach { push(it) }
                }
                // The limit is only sent when it is given
                if (limit != null) {
                    put("limit", limit)
                }
            })
            __service.makeCallNotNull("CodeViewService", "getCommitsBranches", _payload, true) { json, registry ->
                json.arrayElements().map { it.parse_CommitBranches(registry) }
            }
        })
    }
}
