package circlet.rd.api.impl

import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.rd.api.spaceport.RdCreateDevConfiguration
import circlet.rd.api.spaceport.RdDevConfiguration
import circlet.rd.api.spaceport.RdDevConfigurationsService

import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class RdDevConfigurationsServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : RdDevConfigurationsService {
    override suspend fun create(configuration: RdCreateDevConfiguration): Ref<RdDevConfiguration> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "configuration".putValue {
                    value {
                        // A null configuration leaves the value block empty instead of throwing,
                        // even though the parameter type is non-null.
                        configuration?.let { it.jsonify_RdCreateDevConfiguration(this, __service.registry) }
                    }
                }
            }

            // makeCallNotNull is used because create must return a Ref; its result is parsed with
            // the service's registry.
            __service.makeCallNotNull(
                "RdDevConfigurationsService",
                "create",
                _payload,
                true
            ) { __json, __registry -> __json.parse_Ref_RdDevConfiguration(__registry) }
        }
    }

    override suspend fun delete(configurationId: String) {
        // Both calls run inside the decorator, so its wrapping applies to create and delete alike.
        return __decorator.decorateApiCall() {
            val _payload: JsonObject = jsonObjectNode {
                put("configurationId", configurationId)
            }

            // makeCall is used because delete returns nothing to parse.
            __service.makeCall(
                "RdDevConfigurationsService",
                "delete",
                _payload,
                true
            )
        }
    }

    init {
        // Registers the service name with a fixed hash string when the proxy is built, so every
        // instance announces it before any call is made.
        __service.registerVersion("RdDevConfigurationsService", "d927e762892beae98df87dade2d42ca279e89bf6")
    }
}
