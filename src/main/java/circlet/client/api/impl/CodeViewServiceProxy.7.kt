package circlet.client.api.impl

import circlet.client.api.BranchInfo
import circlet.client.api.CodeViewService
import circlet.client.api.FileNavigationSyntaxMarkup
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Each call is wrapped by the decorator, which supplies the service used to send it.
 */
internal class CodeViewServiceProxy(private val __decorator: ApiDecorator) : CodeViewService {
    override suspend fun getCodeNavigationSyntaxMarkup(
        project: ProjectKey,
        repository: String,
        commit: String,
        path: String,
    ): FileNavigationSyntaxMarkup? {
        return __decorator.decorateApiCall<FileNavigationSyntaxMarkup?> {
            val _payload = JsonObjectWrapper(jsonObjectNode {
                this.putValue("project") {
                    value {
                        // The null check cannot fail for a non-null parameter; the value is
                        // serialized through the registry.
                        if (project != null) project.jsonify_ProjectKey(this, __service.registry)
                    }
                }

                this.put("repository", repository)

                this.put("commit", commit)

                this.put("path", path)
            })

            __service.makeCall(
                "CodeViewService",
                "getCodeNavigationSyntaxMarkup",
                _payload,
                true
            ) { json, registry -> json.parse_FileNavigationSyntaxMarkup(registry) }
        }
    }

    override suspend fun getCommitBranches(
        project: ProjectIdentifier,
        repository: String,
        commit: String,
        prefix: String?,
        limit: Int?,
    ): List<BranchInfo> {
        return __decorator.decorateApiCall<List<BranchInfo>> {
            // The flag check runs before any payload is built, so a service without this feature
            // fails fast without a request.
            CodeViewService.Flags.GetCommitBranches.check(__service)

            val _payload = JsonObjectWrapper(jsonObjectNode {
                this.putValue("project") {
                    value {
                        if (project != null) project.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }

                this.put("repository", repository)

                this.put("commit", commit)

                // Optional arguments are only put into the payload when non-null, so an absent key
                // rather than a JSON null reaches the service.
                if (prefix != null) this.put("prefix", prefix)

                if (limit != null) this.put("limit", limit)
            })

            // Unlike makeCall above, makeCallNotNull is used because the result type is a non-null
            // list; each array element is parsed separately.
            __service.makeCallNotNull(
                "CodeViewService",
                "getCommitBranches",
                _payload,
                true
            ) { json, registry -> json.arrayElements().map { it.parse_BranchInfo(registry) } }
        }
    }
}
