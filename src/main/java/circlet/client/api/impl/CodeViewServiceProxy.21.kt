package circlet.client.api.impl

import circlet.platform.client.circlet.platform.client.check
import runtime.json.jsonObjectNode

/**
 * Each method serializes its arguments into a JSON request, sends it through the decorated call
 * and parses the returned array into GitFile values.
 */
internal class CodeViewServiceProxy(private val __decorator: circlet.platform.client.ApiDecorator) : circlet.client.api.CodeViewService {
    override suspend fun listFiles(
        project: circlet.client.api.ProjectKey,
        repository: kotlin.String,
        commit: kotlin.String?,
        path: kotlin.String?,
        file: kotlin.String?,
        options: kotlin.collections.List<circlet.client.api.ListFilesOptions>,
        limit: kotlin.Int?
    ): kotlin.collections.List<circlet.client.api.GitFile> = __decorator.decorateApiCall {
        val request = jsonObjectNode {
            putValue("project") {
                value {
                    project?.let {
                        it.jsonify_ProjectKey(this, __service.registry)
                    }
                }
            }
            put("repository", repository)
            // The optional arguments commit, path, file and limit are left out of the request when
            // null instead of being sent as JSON null.
            commit?.let {
                put("commit", it)
            }
            path?.let {
                put("path", it)
            }
            file?.let {
                put("file", it)
            }
            // The options array is always present and stays empty when no options are given. Each
            // entry is serialized in list order.
            putArray("options") {
                options.forEach {
                    pushValue {
                        it.jsonify_ListFilesOptions(this, __service.registry)
                    }
                }
            }
            limit?.let {
                put("limit", it)
            }
        }
        // makeCallNotNull takes "CodeViewService" and the method name. They must match the server
        // side names, so renaming the Kotlin method alone leaves the wire call unchanged.
        __service.makeCallNotNull("CodeViewService", "listFiles", request, true) { response, registry ->
            response.getArray().map { it.parse_GitFile(registry) }
        }
    }
    override suspend fun listFilesInDirectory(
        project: circlet.client.api.ProjectIdentifier,
        repository: kotlin.String,
        commit: kotlin.String,
        path: kotlin.String
    ): kotlin.collections.List<circlet.client.api.GitFile> = __decorator.decorateApiCall {
        // Checks the ListFilesInDirectory API flag against the service before making the call
        circlet.client.api.CodeViewService.Flags.ListFilesInDirectory.check(__service)
        // Every argument is required here, so all fields are always written.
        val request = jsonObjectNode {
            putValue("project") {
                value {
                    project?.let {
                        it.jsonify_ProjectIdentifier(this, __service.registry)
                    }
                }
            }
            put("repository", repository)
            put("commit", commit)
            put("path", path)
        }
        __service.makeCallNotNull("CodeViewService", "listFilesInDirectory", request, true) { response, registry ->
            response.getArray().map { it.parse_GitFile(registry) }
        }
    }
}
