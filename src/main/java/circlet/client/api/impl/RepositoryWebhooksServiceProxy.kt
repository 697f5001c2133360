/*
 * Implements RepositoryWebhooksService as a client proxy. Each method packs its arguments into a
 * JSON object and sends it through ApiService under the service name "RepositoryWebhooksService"
 * plus a method name. Methods with a result parse the JSON reply using the registry passed to
 * their callback. Every call is wrapped by the ApiDecorator's decorateApiCall.
 */
package circlet.client.api.impl

import runtime.json.arrayElements
import runtime.json.asString
import circlet.client.api.RepositoryWebhooksService
import circlet.client.api.WebhookDTO
import circlet.client.api.WebhookEventType
import circlet.client.api.WebhookStatsDTO
import circlet.client.api.WebhookWithIdDTO
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import runtime.json.JsonObjectWrapper
import runtime.json.jsonObjectNode

@Suppress("UNCHECKED_CAST")
internal class RepositoryWebhooksServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : RepositoryWebhooksService {
    init {
        // Runs once per proxy instance, so the version is registered before any of the call
        // methods can run.
        __service.registerVersion("RepositoryWebhooksService", "ce35da876c2defe636d73bcd9990b5776adff08d")
    }
    /**
     * The webhook DTO is nested under the "webhook" key and serialized with the service registry,
     * and the reply is read back as a plain string.
     */
    override suspend fun createWebhook(projectId: String, repoName: String, webhook: circlet.client.api.WebhookDTO): String = __decorator.decorateApiCall({ __service.makeCallNotNull("RepositoryWebhooksService", "createWebhook", jsonObjectNode {
        put("projectId", projectId)
        put("repoName", repoName)
        "webhook".putValue {
            value {
                webhook.jsonify_WebhookDTO(this, __service.registry)
            }
        }
    }, true) { __json, __registry -> __json.asString() } })
    /**
     * Uses makeCall with no parsing callback, so no value is read from the reply.
     */
    override suspend fun deleteWebhook(projectId: String, repoName: String, webhookId: String): Unit = __decorator.decorateApiCall({ __service.makeCall("RepositoryWebhooksService", "deleteWebhook", jsonObjectNode {
        put("projectId", projectId)
        put("repoName", repoName)
        put("webhookId", webhookId)
    }, true) })
    /**
     * Each element of the returned array is read as a WebhookEventType (its id and description).
     */
    override suspend fun getAvailableWebhookEventTypes(): Array<circlet.client.api.WebhookEventType> = __decorator.decorateApiCall({ __service.makeCallNotNull("RepositoryWebhooksService", "getAvailableWebhookEventTypes", jsonObjectNode { }, true) { __json, __registry -> __json.arrayElements().map { it.parse_WebhookEventType(__registry) }.toTypedArray() } })
    /**
     * projectId is optional: when it is null, the "projectId" key is left out of the request
     * entirely rather than sent as null.
     */
    override suspend fun getWebhookStats(projectId: String?, webhookId: String): circlet.client.api.WebhookStatsDTO = __decorator.decorateApiCall({ __service.makeCallNotNull("RepositoryWebhooksService", "getWebhookStats", jsonObjectNode {
        projectId?.let{ put("projectId", it) }
        put("webhookId", webhookId)
    }, true) { __json, __registry -> __json.parse_WebhookStatsDTO(__registry) } })
    /**
     * The reply array is mapped element by element into WebhookWithIdDTO, so an empty array yields
     * an empty result.
     */
    override suspend fun getWebhooks(projectId: String, repoName: String): Array<circlet.client.api.WebhookWithIdDTO> = __decorator.decorateApiCall({ __service.makeCallNotNull("RepositoryWebhooksService", "getWebhooks", jsonObjectNode {
        put("projectId", projectId)
        put("repoName", repoName)
    }, true) { __json, __registry -> __json.arrayElements().map { it.parse_WebhookWithIdDTO(__registry) }.toTypedArray() } })
    /**
     * Mirrors createWebhook but serializes the id-carrying DTO and reads no result.
     */
    override suspend fun updateWebhook(projectId: String, repoName: String, webhook: circlet.client.api.WebhookWithIdDTO): Unit = __decorator.decorateApiCall({ __service.makeCall("RepositoryWebhooksService", "updateWebhook", jsonObjectNode {
        put("projectId", projectId)
        put("repoName", repoName)
        "webhook".putValue {
            value {
                webhook.jsonify_WebhookWithIdDTO(this, __service.registry)
            }
        }
    }, true) })
}
