package circlet.client.api.impl

import circlet.client.api.EndpointAuthCreateDTO
import circlet.client.api.EndpointCreateDTO
import circlet.client.api.SubscriptionDefinition
import circlet.client.api.WebhookRecord
import circlet.client.api.WebhooksService
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

// Builds the JSON request body from the arguments and sends it through the API decorator.
internal class WebhooksServiceProxy(private val __decorator: ApiDecorator) : WebhooksService {
    override suspend fun createWebhook(application: ApplicationIdentifier, name: String, description: String?, endpoint: EndpointCreateDTO?, endpointAuth: EndpointAuthCreateDTO?, enabled: Boolean, acceptedHttpResponseCodes: List<Int>, doRetries: Boolean, payloadFields: String?, payloadTemplate: String?, subscriptions: List<SubscriptionDefinition>?): Ref<WebhookRecord> = __decorator.decorateApiCall {
        val rootNode: ObjectNode = jsonObjectNode {
            "application".putValue {
                value {
                    // The parameter type is non-nullable, so this branch always runs and
                    // "application" is always written.
                    if (application != null) {
                        application.jsonify_ApplicationIdentifier(this, __service.registry)
                    }
                }
            }
            put("name", name)
            // Optional arguments that are null are left out of the body entirely rather than sent
            // as JSON null.
            if (description != null) {
                put("description", description)
            }
            if (endpoint != null) {
                "endpoint".putValue {
                    value {
                        endpoint.jsonify_EndpointCreateDTO(this, __service.registry)
                    }
                }
            }
            if (endpointAuth != null) {
                "endpointAuth".putValue {
                    value {
                        endpointAuth.jsonify_EndpointAuthCreateDTO(this, __service.registry)
                    }
                }
            }
            put("enabled", enabled)
            "acceptedHttpResponseCodes".putArray {
                acceptedHttpResponseCodes.forEach { push(it) }
            }
            put("doRetries", doRetries)
            if (payloadFields != null) {
                // Sending payloadFields first checks the PayloadFields flag against the service,
                // so a non-null value fails here instead of reaching the server.
                WebhooksService.Flags.PayloadFields.check(__service)
                put("payloadFields", payloadFields)
            }
            if (payloadTemplate != null) {
                WebhooksService.Flags.PayloadTemplates.check(__service)
                put("payloadTemplate", payloadTemplate)
            }
            if (subscriptions != null) {
                // Subscriptions are gated by the PayloadTemplates flag, the same one as
                // payloadTemplate, not by a flag of their own.
                WebhooksService.Flags.PayloadTemplates.check(__service)
                "subscriptions".putArray {
                    subscriptions.forEach {
                        pushValue {
                            value {
                                it.jsonify_SubscriptionDefinition(this, __service.registry)
                            }
                        }
                    }
                }
            }
        }
        val payload: JsonObject = JsonObjectWrapper(rootNode)
        // makeCallNotNull expects a non-null result, which is parsed into a Ref to the created
        // WebhookRecord.
        __service.makeCallNotNull("WebhooksService", "createWebhook", payload, true) { json, registry -> json.parse_Ref_WebhookRecord(registry) }
    }
}
