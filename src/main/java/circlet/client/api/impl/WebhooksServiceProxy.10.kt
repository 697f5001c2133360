package circlet.client.api.impl

import circlet.client.api.WebhooksService
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class WebhooksServiceProxy(
    private val __decorator: ApiDecorator
) : WebhooksService {
    // Checks the payload-templates flag, then sends the update call through the decorator.
    override suspend fun updateWebhookPayloadTemplate(application: ApplicationIdentifier, webhookId: String, payloadTemplate: String, force: Boolean) {
        __decorator.decorateApiCall {
            // The flag check runs before any JSON is built, so a service without payload templates
            // fails the call without building the request.
            check(WebhooksService.Flags.PayloadTemplates, get__service())

            // Passing false to JsonNodeFactory keeps decimal values as given instead of
            // normalizing them.
            val jackson: JsonNodeFactory = JsonNodeFactory(false)

            val _root: ObjectNode = jackson.objectNode()
            val _rootJsonBuilder: JsonBuilderContext = JsonBuilderContext(_root, jackson, jsonTreeParser)
            with(_rootJsonBuilder) {
                putValue("application") {
                    value {
                        // The application parameter is non-null, so this branch always runs;
                        // "application" is always written.
                        if (application != null) {
                            application.jsonify_ApplicationIdentifier(this, get__service().registry)
                        }
                    }
                }
                put("webhookId", webhookId)
                put("payloadTemplate", payloadTemplate)
                put("force", force)
            }

            val result: JsonObject = JsonObjectWrapper(_root)
            // The method and service names are passed as strings and must match what the server
            // registers for this call.
            get__service().makeCall("WebhooksService", "updateWebhookPayloadTemplate", result, true)
        }
    }
}
