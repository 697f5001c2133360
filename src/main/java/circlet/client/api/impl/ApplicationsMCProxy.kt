/*
 * Implements ApplicationsMC on the client: each method builds a JSON payload from its arguments,
 * sends it through the ApiService under the service name and method name, and parses the JSON
 * reply into the declared result. Every call runs inside the decorator's decorateApiCall, so both
 * payload building and the remote call happen within that wrapper.
 */
package circlet.client.api.impl

import circlet.client.api.apps.Action
import circlet.client.api.apps.ApplicationExecutionResult
import circlet.client.api.apps.ApplicationsMC
import circlet.client.api.apps.CommandDetail
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.json.JsonObject
import runtime.json.asArray
import runtime.json.map
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

internal class ApplicationsMCProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : ApplicationsMC {

    /**
     * This runs at construction, so the version identifier is registered before any call is made.
     */
    init {
        __service.registerVersion("ApplicationsMC", "9224ac110bbdfefc15b0dd02c4cd4318de8409e7")
    }

    override suspend fun executeAction(action: Action): ApplicationExecutionResult {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                "action".putValue {
                    value {
                        if (action != null) {
                            action.jsonify_Action(this, __service.registry)
                        }
                    }
                }
            }
            __service.makeCallNotNull("ApplicationsMC", "executeAction", _payload, true) { json, registry ->
                json.parse_ApplicationExecutionResult(registry)
            }
        }
    }

    override suspend fun listCommands(application: String): List<CommandDetail> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                put("application", application)
            }
            // The reply is read as a JSON array, and each element is parsed as one CommandDetail.
            __service.makeCallNotNull("ApplicationsMC", "listCommands", _payload, true) { json, registry ->
                json.asArray().map { it.parse_CommandDetail(registry) }
            }
        }
    }
}
