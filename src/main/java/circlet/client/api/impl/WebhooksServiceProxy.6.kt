package circlet.client.api.impl

import circlet.client.api.WebhooksService
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each method sends one named call to "WebhooksService" with a JSON object of its arguments, keyed
 * by parameter name, wrapped in the decorator's call handling.
 */
internal class WebhooksServiceProxy(private val __decorator: ApiDecorator) : WebhooksService {
    override suspend fun regenerateVerificationToken(application: ApplicationIdentifier, webhookId: String): Unit = __decorator.decorateApiCall {
        val application = application
        val webhookId = webhookId
        val _service = this@WebhooksServiceProxy
        // JsonNodeFactory(false) keeps BigDecimal values as given rather than normalizing them; a
        // fresh factory and tree are built per call, so calls share no payload state.
        val __factory: JsonNodeFactory = JsonNodeFactory(false);
        val __tree: ObjectNode = __factory.objectNode()
        val __builder = JsonBuilderContext(__tree, __factory, jsonTreeParser)
        run {
            val __p_0 = __builder.putContext("application")
            __p_0.nodeSetter(run {
                val __nested = __p_0.factory.objectNode();
                val __oBuilder = JsonBuilderContext(__nested, __p_0.factory, __p_0.mapper)
                (if ((application != null)) application.jsonify_ApplicationIdentifier(__oBuilder, _service.__service.registry) else __oBuilder)
                __nested
            })
        }
        __builder.put("webhookId", webhookId)
        val __payload: JsonObject = JsonObjectWrapper(__tree)
        // Arguments are sent as fields of one JSON object, so their order carries no meaning; the
        // last argument is passed as true for every method here.
        __service.makeCall("WebhooksService", "regenerateVerificationToken", __payload, true)
    }

    override suspend fun requestMissingRights(application: ApplicationIdentifier, webhookId: String, subscriptionId: String): Unit = __decorator.decorateApiCall {
        val application = application
        val webhookId = webhookId
        val subscriptionId = subscriptionId
        val _service = this@WebhooksServiceProxy
        val __factory: JsonNodeFactory = JsonNodeFactory(false);
        val __tree: ObjectNode = __factory.objectNode()
        val __builder = JsonBuilderContext(__tree, __factory, jsonTreeParser)
        run {
            val __p_0 = __builder.putContext("application")
            __p_0.nodeSetter(run {
                val __nested = __p_0.factory.objectNode();
                val __oBuilder = JsonBuilderContext(__nested, __p_0.factory, __p_0.mapper)
                (if ((application != null)) application.jsonify_ApplicationIdentifier(__oBuilder, _service.__service.registry) else __oBuilder)
                __nested
            })
        }
        __builder.put("webhookId", webhookId)
        // Both ids go in as plain strings with no validation here; an empty string is sent as is.
        __builder.put("subscriptionId", subscriptionId)
        val __payload: JsonObject = JsonObjectWrapper(__tree)
        __service.makeCall("WebhooksService", "requestMissingRights", __payload, true)
    }

    override suspend fun restore(application: ApplicationIdentifier, webhookId: String): Unit = __decorator.decorateApiCall {
        val application = application
        val webhookId = webhookId
        val _service = this@WebhooksServiceProxy
        val __factory: JsonNodeFactory = JsonNodeFactory(false);
        val __tree: ObjectNode = __factory.objectNode()
        val __builder = JsonBuilderContext(__tree, __factory, jsonTreeParser)
        run {
            val __p_0 = __builder.putContext("application")
            __p_0.nodeSetter(run {
                val __nested = __p_0.factory.objectNode();
                val __oBuilder = JsonBuilderContext(__nested, __p_0.factory, __p_0.mapper)
                (if ((application != null)) application.jsonify_ApplicationIdentifier(__oBuilder, _service.__service.registry) else __oBuilder)
                __nested
            })
        }
        __builder.put("webhookId", webhookId)
        val __payload: JsonObject = JsonObjectWrapper(__tree)
        __service.makeCall("WebhooksService", "restore", __payload, true)
    }

}
