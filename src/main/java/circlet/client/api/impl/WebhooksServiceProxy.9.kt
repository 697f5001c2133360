package circlet.client.api.impl

import circlet.client.api.CustomGenericSubscriptionIn
import circlet.client.api.SubscriptionDTO
import circlet.client.api.WebhooksService
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.KOption
import circlet.platform.client.ApiDecorator
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Proxy implementing WebhooksService by sending each call through the ApiDecorator; it holds no
 * state of its own beyond the decorator.
 */
internal class WebhooksServiceProxy(private val __decorator: ApiDecorator) : WebhooksService {
    override suspend fun updateSubscription(
        application: ApplicationIdentifier,
        webhookId: String,
        subscriptionId: String,
        name: KOption<String?>,
        enabled: KOption<Boolean?>,
        subscription: KOption<CustomGenericSubscriptionIn?>
    ): SubscriptionDTO = __decorator.decorateApiCall {
        // Request body: every argument is written under its parameter name
        val _payload: JsonObject = JsonObjectWrapper(jsonObjectNode {
            "application".putValue {
                value {
                    // The parameter types are non-nullable, so these null checks always pass and
                    // each key is written.
                    if (application != null) {
                        application.jsonify_ApplicationIdentifier(this, __service.registry)
                    }
                }
            }
            // Both ids are plain strings written as is, with no encoding of their own.
            put("webhookId", webhookId)
            put("subscriptionId", subscriptionId)
            "name".putValue {
                value {
                    // KOption arguments are serialized through their own jsonifier, so a KOption
                    // holding null is written differently from a non-null value.
                    if (name != null) {
                        name.jsonify_KOption_String(this, __service.registry)
                    }
                }
            }
            "enabled".putValue {
                value {
                    if (enabled != null) {
                        enabled.jsonify_KOption_Boolean(this, __service.registry)
                    }
                }
            }
            "subscription".putValue {
                value {
                    if (subscription != null) {
                        subscription.jsonify_KOption_CustomGenericSubscriptionIn(this, __service.registry)
                    }
                }
            }
        })
        // Sends the body as WebhooksService.updateSubscription and requires a non-null reply,
        // parsed into a SubscriptionDTO.
        __service.makeCallNotNull("WebhooksService", "updateSubscription", _payload, true) { json, registry ->
            json.parse_SubscriptionDTO(registry)
        }
    } as SubscriptionDTO
}
