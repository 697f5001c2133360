package circlet.client.api.impl

import circlet.client.api.CustomHttpHeaderDTO
import circlet.client.api.WebhooksService
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.client.ApiDecorator
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Client proxy for the webhooks service. Each call builds its JSON payload and goes through
// the API decorator.
internal class WebhooksServiceProxy(private val __decorator: ApiDecorator) : WebhooksService {

    override suspend fun deleteSubscription(application: ApplicationIdentifier, webhookId: String, subscriptionId: String) {
        __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "application".putValue {
                    value {
                        // The null check cannot fail because the parameter type is non-null, so
                        // the "application" value is always written through
                        // jsonify_ApplicationIdentifier.
                        if (application != null) application.jsonify_ApplicationIdentifier(this, this@WebhooksServiceProxy.__service.registry)
                    }
                }
                // Field names must match the server's parameter names for deleteSubscription,
                // since the payload is keyed by them.
                put("webhookId", webhookId)
                put("subscriptionId", subscriptionId)
            })
            // No result parser is passed, so the response body is not read and only completion of
            // the call matters.
            this@WebhooksServiceProxy.__service.makeCall("WebhooksService", "deleteSubscription", _payload, true)
        }
    }

    override suspend fun getBearerToken(application: ApplicationIdentifier, webhookId: String): String? {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "application".putValue {
                    value {
                        if (application != null) application.jsonify_ApplicationIdentifier(this, this@WebhooksServiceProxy.__service.registry)
                    }
                }
                put("webhookId", webhookId)
            })
            // Unlike getCustomHeaders, this uses makeCall rather than makeCallNotNull, which
            // matches the nullable String? return type.
            this@WebhooksServiceProxy.__service.makeCall("WebhooksService", "getBearerToken", _payload, true) { json, _ ->
                json.parseString()
            }
        }
    }

    override suspend fun getCustomHeaders(application: ApplicationIdentifier, webhookId: String): List<CustomHttpHeaderDTO> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
                "application".putValue {
                    value {
                        if (application != null) application.jsonify_ApplicationIdentifier(this, this@WebhooksServiceProxy.__service.registry)
                    }
                }
                put("webhookId", webhookId)
            })
            // makeCallNotNull matches the non-null List return; each array element is parsed with
            // the registry that makeCall hands to the lambda.
            this@WebhooksServiceProxy.__service.makeCallNotNull("WebhooksService", "getCustomHeaders", _payload, true) { json, registry ->
                json.parseArray { parseCustomHttpHeaderDTO(it, registry) }
            }
        }
    }

}
