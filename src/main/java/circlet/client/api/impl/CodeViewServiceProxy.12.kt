package circlet.client.api.impl

import circlet.client.api.CodeViewService

// Proxy calls that fetch file content, raw file content and file metadata through the API service.
internal class CodeViewServiceProxy : CodeViewService {
    override suspend fun getFileMeta(
        project: circlet.client.api.ProjectKey,
        repository: kotlin.String,
        path: kotlin.String
    ): circlet.client.api.FileMeta {
        // The call body runs inside the decorator, so whatever it adds around API calls applies to
        // all three methods alike.
        return __decorator.decorateApiCall<circlet.client.api.FileMeta> {
            // Parameters are copied into locals before building the JSON object, so the builder
            // lambdas read stable values.
            val __payload = runtime.json.JsonObjectWrapper(runtime.json.jsonObjectNode {
                val __p_project = project
                val __p_repository = repository
                val __p_path = path
                "project".putValue {
                    value {
                        // ProjectKey is non-null in the signature, so this check always passes; an
                        // absent project would leave the value empty.
                        if (__p_project != null) {
                            __p_project.jsonify_ProjectKey(this, get__service().registry)
                        }
                    }
                }
                put("repository", __p_repository)
                put("path", __p_path)
            })
            // makeCallNotNull passes "CodeViewService" and the method name as the route; renaming
            // either string breaks the call even if the Kotlin method keeps its name.
            val __response = get__service().makeCallNotNull<circlet.client.api.FileMeta>("CodeViewService", "getFileMeta", __payload, true) { __json, __registry -> __json.parse_FileMeta(__registry) }
            __response
        }
    }

    override suspend fun getFileContent(
        project: circlet.client.api.ProjectKey,
        repository: kotlin.String,
        commit: kotlin.String,
        path: kotlin.String
    ): circlet.client.api.FileContent {
        return __decorator.decorateApiCall<circlet.client.api.FileContent> {
            val __payload = runtime.json.JsonObjectWrapper(runtime.json.jsonObjectNode {
                val __p_project = project
                val __p_repository = repository
                val __p_commit = commit
                val __p_path = path
                "project".putValue {
                    value {
                        if (__p_project != null) {
                            __p_project.jsonify_ProjectKey(this, get__service().registry)
                        }
                    }
                }
                put("repository", __p_repository)
                put("commit", __p_commit)
                put("path", __p_path)
            })
            // Same route and payload shape as getFileMeta, with an added "commit" key that picks
            // the revision of the file.
            val __response = get__service().makeCallNotNull<circlet.client.api.FileContent>("CodeViewService", "getFileContent", __payload, true) { __json, __registry -> __json.parse_FileContent(__registry) }
            __response
        }
    }

    override suspend fun getFileContentRaw(
        project: circlet.client.api.ProjectKey,
        repository: kotlin.String,
        commit: kotlin.String,
        path: kotlin.String
    ): circlet.client.api.RawFileContent {
        return __decorator.decorateApiCall<circlet.client.api.RawFileContent> {
            val __payload = runtime.json.JsonObjectWrapper(runtime.json.jsonObjectNode {
                val __p_project = project
                val __p_repository = repository
                val __p_commit = commit
                val __p_path = path
                "project".putValue {
                    value {
                        if (__p_project != null) {
                            __p_project.jsonify_ProjectKey(this, get__service().registry)
                        }
                    }
                }
                put("repository", __p_repository)
                put("commit", __p_commit)
                put("path", __p_path)
            })
            // Differs from getFileContent only in the method name and the parser, so the payloads
            // must stay in step.
            val __response = get__service().makeCallNotNull<circlet.client.api.RawFileContent>("CodeViewService", "getFileContentRaw", __payload, true) { __json, __registry -> __json.parse_RawFileContent(__registry) }
            __response
        }
    }

    /**
     * lateinit: none of the three calls may run before this is assigned, or they throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var __decorator: circlet.platform.client.ApiDecorator
}
