package circlet.client.api.impl

import circlet.client.api.BranchInfo
import circlet.client.api.CodeViewService
import circlet.client.api.DeclarationsDiff
import circlet.client.api.GitCommitChange
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

/*
 * Suspend calls that check an API flag, build a JSON request payload and send it
 * through the API decorator.
 */
private class CodeViewServiceProxy : CodeViewService {

    private val __decorator: ApiDecorator

    override suspend fun getCommitsCommonBranches(project: ProjectKey, repository: String, commitIds: List<String>, limit: Int?): List<BranchInfo> {
        return __decorator.decorateApiCall {
            // The flag check runs before any payload is built, so a call the service does not
            // support fails without serializing anything.
            CodeViewService.Flags.GetCommitsCommonBranches.check(__service)
            val _payload: JsonObject = jsonObjectNode {
                putValue("project") {
                    value {
                        // Nested types are serialized with the service's registry, the same one
                        // the response parser receives.
                        project.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                put("repository", repository)
                putArray("commitIds") {
                    // Commit ids are pushed in list order; an empty list still sends an empty
                    // array.
                    commitIds.forEach { push(it) }
                }
                // A null limit leaves the key out of the payload entirely rather than sending a
                // JSON null, so the server applies its own default.
                limit?.let { put("limit", it) }
            }
            __service.makeCallNotNull(
                "CodeViewService",
                "getCommitsCommonBranches",
                _payload,
                true
            ) { json, registry ->
                json.getArray().map { it.parse_BranchInfo(registry) }
            }
        }
    }


    override suspend fun getDeclarationsDiff(project: ProjectKey, repository: String, change: GitCommitChange, ignoreWhitespaces: Boolean, selectedRevision: List<String>?): DeclarationsDiff {
        return __decorator.decorateApiCall {
            // This method is gated by the PsiDiff flag, not a flag named after the method.
            CodeViewService.Flags.PsiDiff.check(__service)
            val _payload: JsonObject = jsonObjectNode {
                putValue("project") {
                    value {
                        project.jsonify_ProjectKey(this, __service.registry)
                    }
                }
                put("repository", repository)
                putValue("change") {
                    value {
                        change.jsonify_GitCommitChange(this, __service.registry)
                    }
                }
                put("ignoreWhitespaces", ignoreWhitespaces)
                // The revision array is only sent when a selection is given
                selectedRevision?.let { revisions ->
                    putArray("selectedRevision") {
                        revisions.forEach { push(it) }
                    }
                }
            }
            // makeCallNotNull treats the response as required, so the parser always receives a
            // value to read.
            __service.makeCallNotNull(
                "CodeViewService",
                "getDeclarationsDiff",
                _payload,
                true
            ) { json, registry ->
                json.parse_DeclarationsDiff(registry)
            }
        }
    }

}
