package circlet.client.api.impl

import circlet.client.api.CustomHttpHeaderDTO
import circlet.client.api.CustomizableHeaderUpdate
import circlet.client.api.WebhooksService
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Generated-style proxy for WebhooksService: each method builds a JSON payload and sends it
 * through __service.makeCall, with __decorator wrapping the whole call.
 */
@Suppress("UNUSED_VARIABLE")
internal class WebhooksServiceProxy(val __service: ApiService, private val __decorator: ApiDecorator) : WebhooksService {

    override suspend fun setCustomHeaders(application: ApplicationIdentifier, webhookId: kotlin.String, headers: kotlin.collections.List<CustomHttpHeaderDTO>) = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "application".putValue {
                value {
                    // Parameter type is non-null, so this check always passes and the application
                    // is always written.
                    if (application != null) application.jsonify_ApplicationIdentifier(this, __service.registry)
                }
            }
            put("webhookId", webhookId)
            "headers".putArray {
                // Header order in the list is kept in the JSON array; an empty list still sends an
                // empty "headers" array.
                headers.forEach {
                    pushValue {
                        value {
                            it.jsonify_CustomHttpHeaderDTO(this, __service.registry)
                        }
                    }
                }
            }
        })
        // Result is discarded; the method returns Unit, so only failures thrown by the call reach
        // the caller.
        __service.makeCall("WebhooksService", "setCustomHeaders", _payload, true)
        Unit
    }

    override suspend fun setOverridableHeaders(application: ApplicationIdentifier, webhookId: kotlin.String, headers: kotlin.collections.List<CustomizableHeaderUpdate>) = __decorator.decorateApiCall {
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "application".putValue {
                value {
                    if (application != null) application.jsonify_ApplicationIdentifier(this, __service.registry)
                }
            }
            put("webhookId", webhookId)
            "headers".putArray {
                headers.forEach {
                    pushValue {
                        value {
                            // Same payload shape as setCustomHeaders, but each element is a
                            // CustomizableHeaderUpdate.
                            it.jsonify_CustomizableHeaderUpdate(this, __service.registry)
                        }
                    }
                }
            }
        })
        __service.makeCall("WebhooksService", "setOverridableHeaders", _payload, true)
        Unit
    }


}
