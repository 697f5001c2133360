package circlet.client.api.impl

import circlet.client.api.SubscriptionDTO
import circlet.client.api.WebhooksService
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

@Suppress("RedundantSuspendModifier", "UNUSED_PARAMETER", "unused", "ACTUAL_FUNCTION_WITH_DEFAULT_ARGUMENTS",
    "DuplicatedCode", "UnusedEquals", "ObjectLiteralToLambda", "UNUSED_EXPRESSION", "SENSELESS_COMPARISON")
/**
 * Each override builds a JSON payload with "application" and "webhookId" keys, then issues it
 * through __service. The whole call is wrapped by __decorator.decorateApiCall.
 */
internal class WebhooksServiceProxy(val __service: ApiService, private val __decorator: ApiDecorator) : WebhooksService {
    override suspend fun getSigningKey(application: ApplicationIdentifier, webhookId: String): String = __decorator.decorateApiCall {
        val _payload: JsonObject = run {
            JsonObjectWrapper(jsonObjectNode {
                val _application = application
                "application".putValue {
                    value {
                        // Parameter type is non-null, so this guard always passes and the value is
                        // always written. With a null the key would still be emitted with an empty
                        // value.
                        if (_application != null) {
                            _application.jsonify_ApplicationIdentifier(this, __service.registry)
                        }
                    }
                }

                // The key name must match the parameter name the server expects.
                put("webhookId", webhookId)
            })
        }
        // The method name string must match the server's WebhooksService operation. The result is
        // read as a plain JSON text value.
        __service.makeCall("WebhooksService", "getSigningKey", _payload, true) { json, _ -> json.asText() }
    }

    override suspend fun getSubscriptions(application: ApplicationIdentifier, webhookId: String): List<SubscriptionDTO> = __decorator.decorateApiCall {
        val _payload: JsonObject = run {
            JsonObjectWrapper(jsonObjectNode {
                val _application = application
                "application".putValue {
                    value {
                        if (_application != null) {
                            _application.jsonify_ApplicationIdentifier(this, __service.registry)
                        }
                    }
                }

                put("webhookId", webhookId)
            })
        }
        // makeCallNotNull is used because the List return type cannot be null. Each array element
        // goes through parse_SubscriptionDTO with the registry supplied by the call.
        __service.makeCallNotNull("WebhooksService", "getSubscriptions", _payload, true) { json, registry ->
            json.map { it.parse_SubscriptionDTO(registry) }
        }
    }

    override suspend fun getVerificationToken(application: ApplicationIdentifier, webhookId: String): String = __decorator.decorateApiCall {
        val _payload: JsonObject = run {
            JsonObjectWrapper(jsonObjectNode {
                val _application = application
                "application".putValue {
                    value {
                        if (_application != null) {
                            _application.jsonify_ApplicationIdentifier(this, __service.registry)
                        }
                    }
                }

                put("webhookId", webhookId)
            })
        }
        __service.makeCall("WebhooksService", "getVerificationToken", _payload, true) { json, _ -> json.asText() }
    }
}
