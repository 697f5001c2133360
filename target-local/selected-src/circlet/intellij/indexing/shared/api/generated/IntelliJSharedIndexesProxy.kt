package circlet.intellij.indexing.shared.api.generated

import circlet.client.api.ProjectIdentifier
import circlet.intellij.indexing.shared.api.IntelliJSharedIndexUploadUrls
import circlet.intellij.indexing.shared.api.IntelliJSharedIndexes
import circlet.intellij.indexing.shared.api.IntelliJSharedIndexesInfo
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// ----- client proxy -----
internal class IntelliJSharedIndexesProxy(val __service: ApiService, val __decorator: ApiDecorator) : IntelliJSharedIndexes {

    init {
        // Registers this interface's version key with the service once per proxy, before any call
        // below is made through it.
        __service.registerVersion("IntelliJSharedIndexes", "df5171526b76afd4fdebe2af36ab908fd2e45473")
    }

    override suspend fun getSharedIndexesInfo(project: ProjectIdentifier): IntelliJSharedIndexesInfo {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "project".putValue {
                    value {
                        project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) }
                    }
                }
            }
            // The call name must match the "IntelliJSharedIndexes" service and method strings
            // exactly; the reply is parsed into IntelliJSharedIndexesInfo and, per
            // makeCallNotNull, must not be null.
            __service.makeCallNotNull("IntelliJSharedIndexes", "getSharedIndexesInfo", _payload, true) { __json, __registry ->
                __json.parse_IntelliJSharedIndexesInfo(__registry)
            }
        }
    }

    override suspend fun getSharedIndexesInfoForRepo(project: ProjectIdentifier, vcsRepositoryName: String): IntelliJSharedIndexesInfo {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "project".putValue {
                    value {
                        project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) }
                    }
                }
                // The repository name is sent as a plain string field beside the serialized
                // project.
                put("vcsRepositoryName", vcsRepositoryName)
            }
            __service.makeCallNotNull("IntelliJSharedIndexes", "getSharedIndexesInfoForRepo", _payload, true) { __json, __registry ->
                __json.parse_IntelliJSharedIndexesInfo(__registry)
            }
        }
    }

    override suspend fun getSharedIndexesUploadUrls(project: ProjectIdentifier, fileNames: List<String>): IntelliJSharedIndexUploadUrls {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "project".putValue {
                    value {
                        project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) }
                    }
                }
                "fileNames".putArray {
                    // Names are pushed in list order, so the array keeps the caller's ordering and
                    // duplicates; an empty list sends an empty array rather than omitting the
                    // field.
                    fileNames.forEach { push(it) }
                }
            }
            // The upload URLs returned are parsed from the reply, which makeCallNotNull requires
            // to be present.
            __service.makeCallNotNull("IntelliJSharedIndexes", "getSharedIndexesUploadUrls", _payload, true) { __json, __registry ->
                __json.parse_IntelliJSharedIndexUploadUrls(__registry)
            }
        }
    }

    override suspend fun refreshSharedIndexes(project: ProjectIdentifier) {
        __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "project".putValue {
                    value {
                        project?.let { it.jsonify_ProjectIdentifier(this, __service.registry) }
                    }
                }
            }
            // No result is expected, so makeCall is used without a parser; failures still pass
            // through the decorator.
            __service.makeCall("IntelliJSharedIndexes", "refreshSharedIndexes", _payload, true)
        }
    }
}
