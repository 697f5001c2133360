package circlet.client.api.impl

import circlet.client.api.ProjectKey
import circlet.client.api.RepositoryIssueCodeChangesLinkingSettings
import circlet.client.api.RepositoryMirrorPushNotificationInfo
import circlet.client.api.RepositoryService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.check
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Proxy that serializes RepositoryService calls into JSON payloads and sends them through the API service.
@Suppress("UNCHECKED_CAST", "DuplicatedCode")
internal class RepositoryServiceProxy(
    private val __decorator: ApiDecorator
) : RepositoryService {

    override suspend fun repositoryMirrorPushNotificationInfo(project: ProjectKey, repo: String): RepositoryMirrorPushNotificationInfo = __decorator.decorateApiCall {
        // These strings repeat the interface and method names and select the remote call.
        val _roleName = "RepositoryService"
        val _methodName = "repositoryMirrorPushNotificationInfo"
        val __flag = RepositoryService.Flags.RepositoryMirrorPushNotificationInfo
        // The flag is checked before any payload is built or any call is sent.
        check(__flag, get__service())
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "project".putValue {
                value {
                    val _parameterValue = project
                    if (_parameterValue != null) {
                        // ProjectKey is written as a nested JSON value through the service
                        // registry, while repo below goes in as a plain string.
                        _parameterValue.jsonify_ProjectKey(this, this@RepositoryServiceProxy.get__service().registry)
                    }
                }
            }
            val _parameterValue = repo
            this.put("repo", _parameterValue)
        })
        val _service = get__service()
        // The raw response and the service registry go to the parser, which builds the returned
        // info object.
        _service.makeCallNotNull(_roleName, _methodName, _payload, leadsToOuterRpc = true) { __response, __registry ->
            __response.parse_RepositoryMirrorPushNotificationInfo(__registry)
        }
    }

    /**
     * Unlike repositoryMirrorPushNotificationInfo, this method makes no flag check before calling.
     */
    override suspend fun setIssueCommitLinkingSettings(project: ProjectKey, repository: String, settings: RepositoryIssueCodeChangesLinkingSettings): Unit = __decorator.decorateApiCall {
        val _roleName = "RepositoryService"
        val _methodName = "setIssueCommitLinkingSettings"
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "project".putValue {
                value {
                    val _parameterValue = project
                    if (_parameterValue != null) {
                        _parameterValue.jsonify_ProjectKey(this, this@RepositoryServiceProxy.get__service().registry)
                    }
                }
            }
            val _parameterValue = repository
            this.put("repository", _parameterValue)
            "settings".putValue {
                value {
                    val _parameterValue = settings
                    if (_parameterValue != null) {
                        _parameterValue.jsonify_RepositoryIssueCodeChangesLinkingSettings(this, this@RepositoryServiceProxy.get__service().registry)
                    }
                }
            }
        })

        val _service = get__service()
        // No parser is passed, so the call yields Unit and no response body is read here.
        _service.makeCall(_roleName, _methodName, _payload, leadsToOuterRpc = true)
    }
}
