package circlet.client.api.impl

import runtime.json.asInt
import runtime.json.asBoolean
import runtime.json.asString
import runtime.json.arrayElements
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.ProjectWebhooksService
import circlet.client.api.WebhookDTO
import circlet.client.api.WebhookEventType
import circlet.client.api.WebhookStatsDTO
import circlet.client.api.WebhookWithIdDTO
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// @formatter:off
@Suppress("DuplicatedCode")
internal class ProjectWebhooksServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : ProjectWebhooksService {
    /**
     * Registers this proxy's version string under the same service name that every call below
     * passes to the service.
     */
    init {
            __service.registerVersion("ProjectWebhooksService", "e4cdc614a2d9b3772fddf1014f867117358fa4d9");
    }

    override suspend fun createWebhook(projectId : String, webhook : WebhookDTO) : String {
        return __decorator.decorateApiCall {
            // A new factory per call means concurrent calls share no builder state. With false,
            // Jackson may normalize decimal values, for example by dropping trailing zeros.
            val __jsonFactory = JsonNodeFactory(false);
            val __request = __jsonFactory.objectNode()!!;
            val rootCtx = JsonBuilderContext(__request, __jsonFactory, jsonTreeParser);
            rootCtx.put("projectId", projectId)
            // The nested "webhook" object is built as its own node and is attached to the request
            // only through the setter below.
            val nested_12 = rootCtx.putContext("webhook");
            val nested_12_value = nested_12.factory.objectNode()!!;
            val nested__12_ctx = JsonBuilderContext(nested_12_value, nested_12.factory, nested_12.mapper);
            // Fills the nested node. The registry is passed along for the fields that the
            // service's type registry handles.
            webhook.jsonify_WebhookDTO(nested__12_ctx, __service.registry)
            // Without this call, the built webhook object never reaches the request payload.
            nested_12.nodeSetter(nested_12_value)

            val __payload : JsonObject = JsonObjectWrapper(__request)
            // makeCallNotNull is used because a String id is always returned. The callback turns
            // the response JSON into the result.
            val __result = __service.makeCallNotNull("ProjectWebhooksService", "createWebhook", __payload, true) { __json, __registry -> createWebhookResultCallback(__json, __registry) }
            return@decorateApiCall __result
        }
    }

    override suspend fun deleteWebhook(projectId : String, webhookId : String) : Unit {
        return __decorator.decorateApiCall {
            val __jsonFactory = JsonNodeFactory(false);
            val __request = __jsonFactory.objectNode()!!;
            val rootCtx = JsonBuilderContext(__request, __jsonFactory, jsonTreeParser);
            rootCtx.put("projectId", projectId)
            rootCtx.put("webhookId", webhookId)

            val __payload : JsonObject = JsonObjectWrapper(__request)
            // Any response is ignored, and the method returns Unit however the call resolves
            // inside the decorator.
            val __result = __service.makeCall("ProjectWebhooksService", "deleteWebhook", __payload, true)
            return@decorateApiCall Unit
        }
    }

    override suspend fun getAvailableWebhookEventTypes() : Array<WebhookEventType> {
        return __decorator.decorateApiCall {
            val __jsonFactory = JsonNodeFactory(false);
            val __request = __jsonFactory.objectNode()!!;
            // This method takes no arguments, so the request is sent as an empty JSON object.
            val rootCtx = JsonBuilderContext(__request, __jsonFactory, jsonTreeParser);

            val __payload : JsonObject = JsonObjectWrapper(__request)
            // The result is not null, but the array it returns may be empty.
            val __result = __service.makeCallNotNull("ProjectWebhooksService", "getAvailableWebhookEventTypes", __payload, true) { __json, __registry -> getAvailableWebhookEventTypesResultCallback(__json, __registry) }
            return@decorateApiCall __result
        }
    }

    override suspend fun getWebhookStats(projectId : String, webhookId : String) : WebhookStatsDTO {
        return __decorator.decorateApiCall {
            val __jsonFactory = JsonNodeFactory(false);
            val __request = __jsonFactory.objectNode()!!;
            val rootCtx = JsonBuilderContext(__request, __jsonFactory, jsonTreeParser);
            rootCtx.put("projectId", projectId)
            rootCtx.put("webhookId", webhookId)

            val __payload : JsonObject = JsonObjectWrapper(__request)
            // The stats are looked up by both projectId and webhookId. Neither is checked here, so
            // the service alone decides what an unknown id does.
            val __result = __service.makeCallNotNull("ProjectWebhooksService", "getWebhookStats", __payload, true) { __json, __registry -> getWebhookStatsResultCallback(__json, __registry) }
            return@decorateApiCall __result
        }
    }

    override suspend fun getWebhooks(projectId : String) : Array<WebhookWithIdDTO> {
        return __decorator.decorateApiCall {
            val __jsonFactory = JsonNodeFactory(false);
            val __request = __jsonFactory.objectNode()!!;
            val rootCtx = JsonBuilderContext(__request, __jsonFactory, jsonTreeParser);
            rootCtx.put("projectId", projectId)

            val __payload : JsonObject = JsonObjectWrapper(__request)
            val __result = __service.makeCallNotNull("ProjectWebhooksService", "getWebhooks", __payload, true) { __json, __registry -> getWebhooksResultCallback(__json, __registry) }
            return@decorateApiCall __result
        }
    }

    override suspend fun updateWebhook(projectId : String, webhook : WebhookWithIdDTO) : Unit {
        return __decorator.decorateApiCall {
            val __jsonFactory = JsonNodeFactory(false);
            val __request = __jsonFactory.objectNode()!!;
            val rootCtx = JsonBuilderContext(__request, __jsonFactory, jsonTreeParser);
            rootCtx.put("projectId", projectId)
            // This is the same nested-object pattern as createWebhook. The id-carrying DTO is
            // serialized instead, so the service can tell which webhook to replace.
            val nested_14 = rootCtx.putContext("webhook");
            val nested_14_value = nested_14.factory.objectNode()!!;
            val nested__14_ctx = JsonBuilderContext(nested_14_value, nested_14.factory, nested_14.mapper);
            webhook.jsonify_WebhookWithIdDTO(nested__14_ctx, __service.registry)
            nested_14.nodeSetter(nested_14_value)

            val __payload : JsonObject = JsonObjectWrapper(__request)
            // Like deleteWebhook, the response is discarded and Unit is returned.
            val __result = __service.makeCall("ProjectWebhooksService", "updateWebhook", __payload, true)
            return@decorateApiCall Unit
        }
    }

}
// @formatter:on
