package circlet.client.api.impl

import circlet.client.api.CodeViewService
import circlet.client.api.GitCommitFileRequest
import circlet.client.api.GitCommitInfoWithChange
import circlet.client.api.GitCommitResult
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

@Suppress("DEPRECATION")
private class CodeViewServiceProxy(
    val __service: ApiService,
    private val __decorator: ApiDecorator
) : CodeViewService {
    override suspend fun editFiles(
        project: ProjectKey,
        repository: String,
        baseCommit: String,
        targetBranch: String,
        commitMessage: String,
        files: List<GitCommitFileRequest>
    ): GitCommitResult =
        __decorator.decorateApiCall {
            val _payload = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        // project is non-null in the signature, so the let always runs; the value
                        // block nests the key's own JSON form under "project".
                        project?.let { it.jsonify_ProjectKey(this, __service.registry) }
                    }
                }
                put("repository", repository)
                put("baseCommit", baseCommit)
                put("targetBranch", targetBranch)
                put("commitMessage", commitMessage)
                "files".putArray {
                    // Files keep their list order in the payload, and an empty list still sends an
                    // empty "files" array.
                    files.forEach {
                        pushValue {
                            value {
                                it.jsonify_GitCommitFileRequest(this, __service.registry)
                            }
                        }
                    }
                }
            })
            // makeCallNotNull runs inside decorateApiCall, so the decorator wraps both the request
            // and the parsing of the result.
            __service.makeCallNotNull(
                "CodeViewService",
                "editFiles",
                _payload,
                true
            ) { json, registry -> json.parse_GitCommitResult(registry) }
        }

    override suspend fun fileHistory(
        project: ProjectKey,
        repository: String,
        commit: String?,
        path: String,
        limit: Int?
    ): List<GitCommitInfoWithChange> =
        __decorator.decorateApiCall {
            val _payload = JsonObjectWrapper(jsonObjectNode {
                "project".putValue {
                    value {
                        project?.let { it.jsonify_ProjectKey(this, __service.registry) }
                    }
                }
                put("repository", repository)
                // commit is sent only when non-null; an absent key lets the service choose the
                // starting commit instead of receiving an explicit null.
                if (commit != null) put("commit", commit)
                put("path", path)
                // limit is optional: when null it is left out and the flag check is skipped, so
                // callers without a limit never depend on the server supporting
                // LimitForFileHistory.
                if (limit != null) {
                    // The flag is checked against the service only when a limit is sent
                    CodeViewService.Flags.LimitForFileHistory.check(__service)
                    put("limit", limit)
                }
            })
            __service.makeCallNotNull(
                "CodeViewService",
                "fileHistory",
                _payload,
                true
            ) { json, registry -> json.getArrayElements().map { it.parse_GitCommitInfoWithChange(registry) } }
        }
}
