package circlet.pipelines.api.impl

import circlet.pipelines.api.EksConfigurationDTO
import circlet.pipelines.api.EksConfigurationService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

private class EksConfigurationServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : EksConfigurationService {
    /**
     * Registers this service name with a fixed version hash on the ApiService once per proxy
     * instance, before any call is made.
     */
    init { __service.registerVersion("EksConfigurationService", "da26a534a87f8bf6a40115b6f5e2a071dc73618c") }

    override suspend fun get(): EksConfigurationDTO {
        val result = __decorator.decorateApiCall<EksConfigurationDTO> {
            // get and remove take no arguments, so each sends an empty JSON object as its payload.
            val _payload: JsonObject = jsonObjectNode {}
            __service.makeCallNotNull("EksConfigurationService", "get", _payload, true) { json, context ->
                json.parse_EksConfigurationDTO(context)
            }
        }
        return result
    }


    override suspend fun remove() {
        __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {}
            __service.makeCall("EksConfigurationService", "remove", _payload, true)
        }
    }


    override suspend fun setup(connectionUrl: String, roleArn: String, namespace: String?) {
        __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                put("connectionUrl", connectionUrl)
                put("roleArn", roleArn)
                // namespace is optional: when null the key is left out of the payload entirely
                // rather than sent as a JSON null.
                if (namespace != null) {
                    put("namespace", namespace)
                }
            }
            __service.makeCall("EksConfigurationService", "setup", _payload, true)
        }
    }

}

/**
 * Each call builds a new proxy, so the version registration runs again for every instance.
 */
fun ApiService.eksConfigurationService(): EksConfigurationService = EksConfigurationServiceProxy(this, EksConfigurationServiceApiDecorators)
