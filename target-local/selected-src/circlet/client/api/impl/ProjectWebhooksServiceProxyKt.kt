@file:JvmName("ProjectWebhooksServiceProxyKt")

package circlet.client.api.impl

import runtime.json.asInt
import runtime.json.asBoolean
import runtime.json.asString
import runtime.json.arrayElements
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import circlet.client.api.WebhookDTO
import circlet.client.api.WebhookEventType
import circlet.client.api.WebhookStatsDTO
import circlet.client.api.WebhookWithIdDTO
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

import circlet.client.api.ProjectWebhooksService
import circlet.platform.client.ApiService

/**
 * Each call builds a new proxy that uses the ProjectWebhooksService decorators.
 */
fun ApiService.projectWebhooksService(): ProjectWebhooksService = ProjectWebhooksServiceProxy(this, ProjectWebhooksServiceApiDecorators)

internal suspend fun createWebhookResultCallback(json: JsonElement, context: CallContext): String = json.asString()

internal suspend fun getAvailableWebhookEventTypesResultCallback(json: JsonElement, context: CallContext): Array<WebhookEventType> = json.parse_Array_WebhookEventType(context)

internal suspend fun getWebhookStatsResultCallback(json: JsonElement, context: CallContext): WebhookStatsDTO = json.parse_WebhookStatsDTO(context)

internal suspend fun getWebhooksResultCallback(json: JsonElement, context: CallContext): Array<WebhookWithIdDTO> = json.parse_Array_WebhookWithIdDTO(context)
