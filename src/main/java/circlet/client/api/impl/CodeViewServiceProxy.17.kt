package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.GitMergedFile
import circlet.client.api.ProjectKey
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client-side implementation of CodeViewService: each method serializes its arguments into a JSON
 * object and sends it through __service under the "CodeViewService" name, wrapped by the
 * decorator.
 */
private class CodeViewServiceProxy(private val __decorator: circlet.platform.client.ApiDecorator) : CodeViewService {
    override suspend fun getMergeSideBySideDiff(
        project: ProjectKey,
        repository: String,
        merge: GitMergedFile,
        ignoreWhitespaces: Boolean
    ) = __decorator.decorateApiCall {
        val __call_data: JsonObject = JsonObjectWrapper(jsonObjectNode {
            putValue("project") {
                value {
                    // The safe call leaves "project" without a value when project is null,
                    // although the parameter type is non-null.
                    project?.let { it.jsonify_ProjectKey(this, __service.registry) }
                }
            }
            put("repository", repository)
            putValue("merge") {
                value {
                    merge?.let { it.jsonify_GitMergedFile(this, __service.registry) }
                }
            }
            put("ignoreWhitespaces", ignoreWhitespaces)
        })
        __service.makeCall(
            "CodeViewService",
            "getMergeSideBySideDiff",
            __call_data,
            true
        ) { json, registry -> json.parse_SideBySideDiff(registry) }
    }

    override suspend fun getOverallCommitStatuses(
        project: ProjectKey,
        repository: String,
        commits: List<String>
    ) = __decorator.decorateApiCall {
        val __call_data: JsonObject = JsonObjectWrapper(jsonObjectNode {
            putValue("project") {
                value {
                    project?.let { it.jsonify_ProjectKey(this, __service.registry) }
                }
            }
            put("repository", repository)
            // Commits are pushed in list order; an empty list still sends an empty "commits"
            // array.
            putArray("commits") {
                commits.forEach { push(it) }
            }
        })
        // Unlike getMergeSideBySideDiff, this uses makeCallNotNull, so the parsed list result is
        // non-null.
        __service.makeCallNotNull(
            "CodeViewService",
            "getOverallCommitStatuses",
            __call_data,
            true
        ) { json, registry -> json.parse_List_OverallCommitStatus(registry) }
    }

}
