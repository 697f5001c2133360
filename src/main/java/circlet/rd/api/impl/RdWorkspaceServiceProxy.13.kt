package circlet.rd.api.impl

import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.RdWorkspaceService
import circlet.rd.api.ide.versions.PreferredIdeVersion
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Each method packs its arguments into a JSON object keyed by parameter name and sends it as a
 * call on "RdWorkspaceService"; the key strings must match what the server reads.
 */
internal class RdWorkspaceServiceProxy(private val __decorator: ApiDecorator) : RdWorkspaceService {

    /**
     * Runs inside decorateApiCall, which supplies __service.
     */
    override suspend fun postponeDeletion(workspaceId: String): Unit = __decorator.decorateApiCall {
        val _payload = JsonObjectWrapper(jsonObjectNode {
            put("workspaceId", workspaceId)
        })
        __service.makeCall("RdWorkspaceService", "postponeDeletion", _payload, true)
    }

    override suspend fun restartWorkspace(workspaceId: String): Unit = __decorator.decorateApiCall {
        val _payload = JsonObjectWrapper(jsonObjectNode {
            put("workspaceId", workspaceId)
        })
        __service.makeCall("RdWorkspaceService", "restartWorkspace", _payload, true)
    }

    override suspend fun share(workspaceId: String, shared: Boolean): Unit = __decorator.decorateApiCall {
        val _payload = JsonObjectWrapper(jsonObjectNode {
            put("workspaceId", workspaceId)
            put("shared", shared)
        })
        __service.makeCall("RdWorkspaceService", "share", _payload, true)
    }

    override suspend fun updateIdeVersion(workspaceId: String, ideVersion: PreferredIdeVersion): Unit = __decorator.decorateApiCall {
        val _payload = JsonObjectWrapper(jsonObjectNode {
            put("workspaceId", workspaceId)
            "ideVersion".putValue {
                value {
                    val obj = this
                    // The declared type is non-null, so the serializer always runs and the object
                    // is never left empty.
                    if (ideVersion != null) {
                        jsonify_PreferredIdeVersion(ideVersion, obj, __service.registry)
                    }
                }
            }
        })
        __service.makeCall("RdWorkspaceService", "updateIdeVersion", _payload, true)
    }
}
