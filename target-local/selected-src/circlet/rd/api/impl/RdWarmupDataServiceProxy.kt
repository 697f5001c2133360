package circlet.rd.api.impl

import runtime.json.arrayElements
import circlet.client.api.ProjectKey
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.RdWarmupDataService
import circlet.rd.api.RdWarmupSnapshot

import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client-side proxy for RdWarmupDataService: each method builds a JSON payload and sends it
 * through the ApiService, wrapped by the given decorator.
 */
internal class RdWarmupDataServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : RdWarmupDataService {
    init {
        // Registers the service name with this hash, so a change to either must stay in step with
        // what the other side expects.
        __service.registerVersion("RdWarmupDataService", "3cda2e32acf1b9577de532cbbcd961c20b59999c")
    }

    override suspend fun getAvailableWarmupSnapshots(
        projectKey: ProjectKey,
        repo: String,
        ideTypeId: String
    ): List<RdWarmupSnapshot> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject =
                jsonObjectNode {
                    "projectKey".putValue {
                        value {
                            // The projectKey value is filled only when the key is non-null;
                            // otherwise the field carries no value.
                            projectKey?.let { it.jsonify_ProjectKey(this, __service.registry) }
                        }
                    }
                    put("repo", repo)
                    put("ideTypeId", ideTypeId)
                }
            // makeCallNotNull is used because a list is always expected; each array element is
            // parsed as one snapshot.
            __service.makeCallNotNull(
                "RdWarmupDataService", "getAvailableWarmupSnapshots", _payload, true
            ) { json, context -> json.arrayElements().map { it.parse_RdWarmupSnapshot(context) } }
        }
    }

    override suspend fun getWarmupSnapshot(id: String): RdWarmupSnapshot? {
        return __decorator.decorateApiCall {
            val _payload: JsonObject =
                jsonObjectNode { put("id", id) }
            // makeCall here, unlike the list call, lets the result be null, which matches the
            // nullable return type.
            __service.makeCall(
                "RdWarmupDataService", "getWarmupSnapshot", _payload,
                true
            ) { json, context -> json.parse_RdWarmupSnapshot(context) }
        }
    }
}
