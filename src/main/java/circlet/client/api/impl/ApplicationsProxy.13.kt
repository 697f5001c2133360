package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.Applications
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Sends each Applications call as a JSON object whose keys are the Kotlin parameter names, routed
 * by the service name "Applications" and the method name, always inside decorateApiCall.
 */
internal class ApplicationsProxy(private val __decorator: ApiDecorator) : Applications {
    override suspend fun setOwner(application: ApplicationIdentifier, newOwner: ProfileIdentifier) {
        __decorator.decorateApiCall {
            val json: JsonObject = run {
                // false is Jackson's bigDecimalExact flag, so decimal values are normalized rather
                // than kept exactly as given.
                val nodeFactory = JsonNodeFactory(false)
                val rootNode = nodeFactory.objectNode()
                val root = JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser)
                // Each argument is serialized into its own nested object node, which is then
                // stored under its parameter name.
                with(root.putContext("application")) {
                    val objNode = factory.objectNode()
                    val objContext = JsonBuilderContext(objNode, factory, mapper)
                    application?.let { it.jsonify_ApplicationIdentifier(objContext, __service.registry) }
                    nodeSetter(objNode)
                }

                with(root.putContext("newOwner")) {
                    val objNode = factory.objectNode()
                    val objContext = JsonBuilderContext(objNode, factory, mapper)
                    newOwner?.let { it.jsonify_ProfileIdentifier(objContext, __service.registry) }
                    nodeSetter(objNode)
                }

                JsonObjectWrapper(rootNode)
            }

            __service.makeCall("Applications", "setOwner", json, true)
        }

    }

    override suspend fun setOwnerApp(application: ApplicationIdentifier, newOwnerApp: ApplicationIdentifier) {
        __decorator.decorateApiCall {
            val json: JsonObject = run {
                val nodeFactory = JsonNodeFactory(false)
                val rootNode = nodeFactory.objectNode()
                val root = JsonBuilderContext(rootNode, nodeFactory, jsonTreeParser)
                with(root.putContext("application")) {
                    val objNode = factory.objectNode()
                    val objContext = JsonBuilderContext(objNode, factory, mapper)
                    application?.let { it.jsonify_ApplicationIdentifier(objContext, __service.registry) }
                    nodeSetter(objNode)
                }

                // Same shape as setOwner, but the new owner is an ApplicationIdentifier stored
                // under "newOwnerApp".
                with(root.putContext("newOwnerApp")) {
                    val objNode = factory.objectNode()
                    val objContext = JsonBuilderContext(objNode, factory, mapper)
                    newOwnerApp?.let { it.jsonify_ApplicationIdentifier(objContext, __service.registry) }
                    nodeSetter(objNode)
                }

                JsonObjectWrapper(rootNode)
            }

            __service.makeCall("Applications", "setOwnerApp", json, true)
        }

    }

}
