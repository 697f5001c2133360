package circlet.client.api.impl

import circlet.client.api.auth.login.OrgThrottlingStatus
import circlet.client.api.auth.login.ThrottledLogin
import circlet.client.api.auth.login.ThrottledLogins
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client-side proxy for the "ThrottledLogins" API: each method builds a JSON payload and sends it
 * through the service, wrapped by the decorator.
 */
internal class ThrottledLoginsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : ThrottledLogins {
    init {
        // Registers this proxy's version under the same API name that every call below passes.
        __service.registerVersion("ThrottledLogins", "33b16cac028d512a626ad375ff006a5b6387927d")
    }

    override suspend fun getOrgThrottlingStatus(): OrgThrottlingStatus = __decorator.decorateApiCall {
        val _function =
            "getOrgThrottlingStatus"
        // The call takes no arguments, so an empty JSON object is sent.
        val _payload: JsonObject =
            jsonObjectNode {}
        __service.makeCallNotNull(
            "ThrottledLogins",
            _function,
            _payload,
            true
        ) { json, registry ->
            json.parse_OrgThrottlingStatus(registry)
        }
    }

    override suspend fun getThrottledLogins(batchInfo: BatchInfo, login: String?): Batch<ThrottledLogin> =
        __decorator.decorateApiCall {
            val _function =
                "getThrottledLogins"
            val _payload: JsonObject =
                jsonObjectNode {
                    "batchInfo".putValue {
                        value {
                            // Always true for a non-null parameter; the "batchInfo" key is always
                            // written.
                            if (batchInfo != null) {
                                batchInfo.jsonify_BatchInfo(this,
                                    __service.registry
                                )
                            }
                        }
                    }
                    // A null login leaves the key out of the payload instead of sending null.
                    if (login != null)
                        put("login", login)
                }
            // makeCallNotNull is used because the result is non-null, unlike the Unit calls below.
            __service.makeCallNotNull(
                "ThrottledLogins",
                _function,
                _payload,
                true
            ) { json, registry ->
                json.parse_Batch_ThrottledLogin(registry)
            }
        }

    override suspend fun resetOrgThrottling(): Unit = __decorator.decorateApiCall {
        val _function =
            "resetOrgThrottling"
        val _payload: JsonObject =
            jsonObjectNode {}
        __service.makeCall(
            "ThrottledLogins",
            _function,
            _payload,
            true
        )
    }

    override suspend fun resetThrottling(logins: List<String>): Unit = __decorator.decorateApiCall {
        val _function =
            "resetThrottling"
        val _payload: JsonObject =
            jsonObjectNode {
                "logins".putArray {
                    // Logins are pushed in list order; an empty list sends an empty "logins"
                    // array.
                    for (it in logins)
                        push(
                            it
                        )
                }
            }
        __service.makeCall(
            "ThrottledLogins",
            _function,
            _payload,
            true
        )
    }
}
