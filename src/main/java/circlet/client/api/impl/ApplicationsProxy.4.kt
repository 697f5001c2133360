package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.client.api.apps.ES_App
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.check
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Each method builds a JSON payload keyed by parameter name and sends it to the "Applications"
 * service inside decorateApiCall.
 */
internal class ApplicationsProxy(private val __decorator: ApiDecorator) : Applications {
    override suspend fun deleteAppSshKey(application: ApplicationIdentifier, fingerprint: String): Unit = __decorator.decorateApiCall {
        // With false, Jackson's node factory may normalize BigDecimal values, but these payloads
        // only hold strings and nested objects.
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        // The identifier is written into its own object node, then attached under "application"
        val applicationContext = builder.putContext("application")
        val applicationNode = applicationContext.factory.objectNode()
        val applicationBuilder = JsonBuilderContext(applicationNode, applicationContext.factory, applicationContext.mapper)
        if (application != null) {
            application.jsonify_ApplicationIdentifier(applicationBuilder, __service.registry)
        }
        applicationContext.nodeSetter(applicationNode)
        // The fingerprint sits at the top level, beside "application", not inside the identifier
        // object.
        builder.put("fingerprint", fingerprint)
        val payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("Applications", "deleteAppSshKey", payload, true)
    }

    override suspend fun forceArchiveApp(application: ApplicationIdentifier): Unit = __decorator.decorateApiCall {
        // The flag check runs before any JSON is built, so the payload is never assembled unless
        // the check passes.
        Applications.Flags.ApplicationUninstalledPayload.check(__service)
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val applicationContext = builder.putContext("application")
        val applicationNode = applicationContext.factory.objectNode()
        val applicationBuilder = JsonBuilderContext(applicationNode, applicationContext.factory, applicationContext.mapper)
        if (application != null) {
            application.jsonify_ApplicationIdentifier(applicationBuilder, __service.registry)
        }
        applicationContext.nodeSetter(applicationNode)
        val payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("Applications", "forceArchiveApp", payload, true)
    }

    override suspend fun getAppById(application: ApplicationIdentifier): Ref<ES_App> = __decorator.decorateApiCall {
        val factory = JsonNodeFactory(false)
        val rootNode = factory.objectNode()
        val builder = JsonBuilderContext(rootNode, factory, jsonTreeParser)
        val applicationContext = builder.putContext("application")
        val applicationNode = applicationContext.factory.objectNode()
        val applicationBuilder = JsonBuilderContext(applicationNode, applicationContext.factory, applicationContext.mapper)
        if (application != null) {
            application.jsonify_ApplicationIdentifier(applicationBuilder, __service.registry)
        }
        applicationContext.nodeSetter(applicationNode)
        val payload: JsonObject = JsonObjectWrapper(rootNode)
        // The reply is turned into a Ref<ES_App> by parse_Ref_ES_App, using the registry the call
        // supplies.
        __service.makeCallNotNull("Applications", "getAppById", payload, true) { json, registry ->
            json.parse_Ref_ES_App(registry)
        }
    }
}
