package circlet.client.api.impl

import circlet.client.api.AppMessageDeliveryDTO
import circlet.client.api.CustomizableHeader
import circlet.client.api.WebhooksService
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each method serializes its arguments into one JSON object keyed by parameter name, then sends it
 * as method name plus object through the base service taken from the decorator.
 */
internal class WebhooksServiceProxy(private val __decorator: ApiDecorator) : WebhooksService {
    val __service: ApiService
        get() = __decorator.base

    override suspend fun getLatestDeliveries(application: ApplicationIdentifier, webhookId: String, batchInfo: BatchInfo): Batch<AppMessageDeliveryDTO> {
        return __decorator.decorateApiCall({
            val __rootNode = JsonNodeFactory.instance.objectNode()
            val __rootDoc = JsonBuilderContext(__rootNode, JsonNodeFactory.instance, jsonTreeParser)
            run {
                val __childDoc = __rootDoc.putContext("application")
                val __childNode = __childDoc.factory.objectNode()
                val __childJsonBuilderContext = JsonBuilderContext(__childNode, __childDoc.factory, __childDoc.mapper)
                // The parameter type is non-null, so this check always passes; the child node is
                // attached either way, so "application" is present in the request even if nothing
                // is written into it.
                if (application != null) {
                    application.jsonify_ApplicationIdentifier(__childJsonBuilderContext, __service.registry)
                }
                // The child object is attached to the root under "application" only here, after it
                // has been filled, so the request carries the finished identifier.
                __childDoc.nodeSetter(__childNode)
            }
            run {
                __rootDoc.put("webhookId", webhookId)
            }
            run {
                val __childDoc = __rootDoc.putContext("batchInfo")
                val __childNode = __childDoc.factory.objectNode()
                val __childJsonBuilderContext = JsonBuilderContext(__childNode, __childDoc.factory, __childDoc.mapper)
                // As with "application", "batchInfo" is always written as an object, and the batch
                // parameters are nested inside it rather than placed on the root.
                if (batchInfo != null) {
                    batchInfo.jsonify_BatchInfo(__childJsonBuilderContext, __service.registry)
                }
                __childDoc.nodeSetter(__childNode)
            }
            val __request: JsonObject = JsonObjectWrapper(__rootNode)
            // The method name string must match the server-side name exactly. The response parser
            // is chosen per method, and a null response does not reach it.
            return@decorateApiCall __service.makeCallNotNull("WebhooksService", "getLatestDeliveries", __request, true) { __response, __registry ->
                __response.parse_Batch_AppMessageDeliveryDTO(__registry)
            }
        })
    }

    override suspend fun getMaxWebhooksCount(): Int {
        return __decorator.decorateApiCall({
            val __rootNode = JsonNodeFactory.instance.objectNode()
            // This context is never written to, so the request for this call is an empty JSON
            // object.
            val __rootDoc = JsonBuilderContext(__rootNode, JsonNodeFactory.instance, jsonTreeParser)
            val __request: JsonObject = JsonObjectWrapper(__rootNode)
            return@decorateApiCall __service.makeCallNotNull("WebhooksService", "getMaxWebhooksCount", __request, true) { __response, __registry ->
                __response.parse_Int(__registry)
            }
        })
    }

    override suspend fun getOverridableHeaders(application: ApplicationIdentifier, webhookId: String): List<CustomizableHeader> {
        return __decorator.decorateApiCall({
            val __rootNode = JsonNodeFactory.instance.objectNode()
            val __rootDoc = JsonBuilderContext(__rootNode, JsonNodeFactory.instance, jsonTreeParser)
            run {
                val __childDoc = __rootDoc.putContext("application")
                val __childNode = __childDoc.factory.objectNode()
                val __childJsonBuilderContext = JsonBuilderContext(__childNode, __childDoc.factory, __childDoc.mapper)
                if (application != null) {
                    application.jsonify_ApplicationIdentifier(__childJsonBuilderContext, __service.registry)
                }
                __childDoc.nodeSetter(__childNode)
            }
            run {
                __rootDoc.put("webhookId", webhookId)
            }
            val __request: JsonObject = JsonObjectWrapper(__rootNode)
            // The header list comes back in server order; no sorting or de-duplication happens
            // here.
            return@decorateApiCall __service.makeCallNotNull("WebhooksService", "getOverridableHeaders", __request, true) { __response, __registry ->
                __response.parse_List_CustomizableHeader(__registry)
            }
        })
    }

}
