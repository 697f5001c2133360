package circlet.client.api.impl

import runtime.json.arrayElements
import runtime.json.asString
import circlet.client.api.AllWebhooksDTO
import circlet.client.api.GlobalWebhooksService
import circlet.client.api.WebhookDTO
import circlet.client.api.WebhookEventType
import circlet.client.api.WebhookStatsDTO
import circlet.client.api.WebhookWithIdDTO
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

/**
 * Client-side implementation of GlobalWebhooksService: each method builds a JSON payload, sends it
 * through __service under the same service name, and runs the call inside
 * __decorator.decorateApiCall.
 */
internal class GlobalWebhooksServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : GlobalWebhooksService {

    init {
        // Registers this proxy's interface version with the service when the proxy is constructed,
        // before any method below can make a call.
        __service.registerVersion("GlobalWebhooksService", "d50a997843f96f87d934f647ba2471ac7c757383")
    }

    override suspend fun createWebhook(webhook: WebhookDTO): String = __decorator.decorateApiCall {
        val _dto = webhook
        val _payload: JsonObject = jsonObjectNode {
            "webhook".putValue {
                value {
                    // The parameter is non-nullable, so this check always passes; if it failed,
                    // "webhook" would be sent as an empty value.
                    if (_dto != null) {
                        _dto.jsonify_WebhookDTO(this, __service.registry)
                    }
                }
            }
        }
        // makeCallNotNull is used because a String result is always expected; the lambda maps the
        // raw JSON reply to the return type.
        val _callResult = __service.makeCallNotNull("GlobalWebhooksService", "createWebhook", _payload, true) { _json, _registry ->
            _json.asString()
        }
        return@decorateApiCall _callResult
    }

    override suspend fun deleteWebhook(webhookId: String) {
        __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                put("webhookId", webhookId)
            }
            // makeCall without a parser, because deleteWebhook returns nothing to the caller.
            __service.makeCall("GlobalWebhooksService", "deleteWebhook", _payload, true)
        }
    }

    override suspend fun getAllWebhooks(): AllWebhooksDTO = __decorator.decorateApiCall {
        // Methods without parameters still send an empty JSON object rather than no payload.
        val _payload: JsonObject = jsonObjectNode { }
        val _callResult = __service.makeCallNotNull("GlobalWebhooksService", "getAllWebhooks", _payload, true) { _json, _registry ->
            _json.parse_AllWebhooksDTO(_registry)
        }
        return@decorateApiCall _callResult
    }

    override suspend fun getAvailableWebhookEventTypes(): Array<WebhookEventType> = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode { }
        val _callResult = __service.makeCallNotNull("GlobalWebhooksService", "getAvailableWebhookEventTypes", _payload, true) { _json, _registry ->
            _json.arrayElements().map { it.parse_WebhookEventType(_registry) }.toTypedArray()
        }
        return@decorateApiCall _callResult
    }

    override suspend fun getWebhookStats(webhookId: String): WebhookStatsDTO = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode {
            put("webhookId", webhookId)
        }
        val _callResult = __service.makeCallNotNull("GlobalWebhooksService", "getWebhookStats", _payload, true) { _json, _registry ->
            _json.parse_WebhookStatsDTO(_registry)
        }
        return@decorateApiCall _callResult
    }

    override suspend fun getWebhooks(): Array<WebhookWithIdDTO> = __decorator.decorateApiCall {
        val _payload: JsonObject = jsonObjectNode { }
        val _callResult = __service.makeCallNotNull("GlobalWebhooksService", "getWebhooks", _payload, true) { _json, _registry ->
            _json.arrayElements().map { it.parse_WebhookWithIdDTO(_registry) }.toTypedArray()
        }
        return@decorateApiCall _callResult
    }

    override suspend fun updateWebhook(webhook: WebhookWithIdDTO) {
        __decorator.decorateApiCall {
            val _dto = webhook
            val _payload: JsonObject = jsonObjectNode {
                "webhook".putValue {
                    value {
                        if (_dto != null) {
                            _dto.jsonify_WebhookWithIdDTO(this, __service.registry)
                        }
                    }
                }
            }
            // Like createWebhook, but the DTO carries the webhook's id, and no result is parsed.
            __service.makeCall("GlobalWebhooksService", "updateWebhook", _payload, true)
        }
    }
}
