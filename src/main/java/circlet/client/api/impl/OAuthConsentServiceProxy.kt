/*
 * Implements OAuthConsentService as a client proxy that turns each call into a JSON payload sent
 * through ApiService under the service name "OAuthConsentService" and the method's own name. Every
 * method follows the same path: copy the arguments, build a fresh Jackson object tree, write
 * ProfileIdentifier and ApplicationIdentifier arguments as nested objects and strings as plain
 * fields, then hand the payload to the service inside the decorator's decorateApiCall. Only
 * consents reads a response; the remove methods return Unit. The version registration in init runs
 * once per instance, before any call can be made.
 */
package circlet.client.api.impl

import circlet.client.api.ES_OAuthConsent
import circlet.client.api.OAuthConsentService
import circlet.client.api.ProfileIdentifier
import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.asArray
import runtime.json.jsonTreeParser
import runtime.json.map

/**
 * __service sends the calls and supplies the registry used for serialization, while __decorator
 * wraps every call.
 */
internal class OAuthConsentServiceProxy(private val __service: ApiService,
                                        private val __decorator: ApiDecorator) : OAuthConsentService {
    init {
        // Registers the service name with a fixed version string as soon as the proxy is
        // constructed.
        __service.registerVersion("OAuthConsentService", "eec6c2279f4b5ea3e0aa29a006b586642a4df28b")
    }
    /**
     * Sends {"owner": {...}} and returns the parsed list of consents; an empty response array
     * yields an empty list.
     */
    override suspend fun consents(owner: ProfileIdentifier): List<ES_OAuthConsent> = __decorator.decorateApiCall { val owner = owner
        // Scoping to __service is what brings registry, makeCall and makeCallNotNull into reach
        // without qualification.
        with(__service) {
            // Each call builds its own factory and root node, so no JSON state is shared between
            // calls or threads.
            val _payload: JsonObject = JsonObjectWrapper(JsonNodeFactory(false).let { factory -> factory.objectNode().also { rootNode -> runtime.json.JsonBuilderContext(rootNode, factory, jsonTreeParser).also { root_ ->
                run {
                    run {

                        root_.putContext("owner").also {
                        // putContext reserves the "owner" key, and nodeSetter stores a new object
                        // node there; jsonify_ProfileIdentifier fills that node through a child
                        // context that reuses the parent's factory and mapper.
                        it.nodeSetter(it.factory.objectNode().also { objNode -> JsonBuilderContext(objNode, it.factory, it.mapper).also { ctx -> if (owner != null) owner.jsonify_ProfileIdentifier(ctx, registry) } })
                        }
                    }
                }
            } } })
            // The response is expected to be a non-null array, and each element is parsed with the
            // registry passed into the callback.
            makeCallNotNull("OAuthConsentService", "consents", _payload, true) { json, registry -> json.asArray().map { it.parse_ES_OAuthConsent(registry) } }
        }
    }

    /**
     * The payload carries two nested objects, "owner" and "application", each built the same way.
     */
    override suspend fun removeApprovedApplication(owner: ProfileIdentifier, application: ApplicationIdentifier): kotlin.Unit = __decorator.decorateApiCall { val owner = owner
        val application = application
        with(__service) {
            val _payload: JsonObject = JsonObjectWrapper(JsonNodeFactory(false).let { factory -> factory.objectNode().also { rootNode -> runtime.json.JsonBuilderContext(rootNode, factory, jsonTreeParser).also { root_ ->
                run {
                    run {

                        root_.putContext("owner").also {
                        it.nodeSetter(it.factory.objectNode().also { objNode -> JsonBuilderContext(objNode, it.factory, it.mapper).also { ctx -> if (owner != null) owner.jsonify_ProfileIdentifier(ctx, registry) } })
                        }
                        root_.putContext("application").also {
                        it.nodeSetter(it.factory.objectNode().also { objNode -> JsonBuilderContext(objNode, it.factory, it.mapper).also { ctx -> if (application != null) application.jsonify_ApplicationIdentifier(ctx, registry) } })
                        }
                    }
                }
            } } })
            // makeCall gets no response parser, since the method returns Unit.
            makeCall("OAuthConsentService", "removeApprovedApplication", _payload, true)
        }
    }

    /**
     * The client id is sent as a plain string rather than a nested identifier object.
     */
    override suspend fun removeApprovedInternalApplication(owner: ProfileIdentifier, clientId: String): kotlin.Unit = __decorator.decorateApiCall { val owner = owner
        val clientId = clientId
        with(__service) {
            val _payload: JsonObject = JsonObjectWrapper(JsonNodeFactory(false).let { factory -> factory.objectNode().also { rootNode -> runtime.json.JsonBuilderContext(rootNode, factory, jsonTreeParser).also { root_ ->
                run {
                    run {

                        root_.putContext("owner").also {
                        it.nodeSetter(it.factory.objectNode().also { objNode -> JsonBuilderContext(objNode, it.factory, it.mapper).also { ctx -> if (owner != null) owner.jsonify_ProfileIdentifier(ctx, registry) } })
                        }
                        // put writes the string directly under the key, with no child context.
                        root_.put("clientId", clientId)
                    }
                }
            } } })
            makeCall("OAuthConsentService", "removeApprovedInternalApplication", _payload, true)
        }
    }

    override suspend fun removeApprovedScope(owner: ProfileIdentifier, id: String): kotlin.Unit = __decorator.decorateApiCall { val owner = owner
        // The local copy is named id0 but is still written under the JSON key "id".
        val id0 = id
        with(__service) {
            val _payload: JsonObject = JsonObjectWrapper(JsonNodeFactory(false).let { factory -> factory.objectNode().also { rootNode -> runtime.json.JsonBuilderContext(rootNode, factory, jsonTreeParser).also { root_ ->
                run {
                    run {

                        root_.putContext("owner").also {
                        it.nodeSetter(it.factory.objectNode().also { objNode -> JsonBuilderContext(objNode, it.factory, it.mapper).also { ctx -> if (owner != null) owner.jsonify_ProfileIdentifier(ctx, registry) } })
                        }
                        root_.put("id", id0)
                    }
                }
            } } })
            makeCall("OAuthConsentService", "removeApprovedScope", _payload, true)
        }
    }

    /**
     * Builds the same payload shape as removeApprovedScope; only the method name passed to
     * makeCall differs.
     */
    override suspend fun removeRefreshToken(owner: ProfileIdentifier, id: String): kotlin.Unit = __decorator.decorateApiCall { val owner = owner
        val id0 = id
        with(__service) {
            val _payload: JsonObject = JsonObjectWrapper(JsonNodeFactory(false).let { factory -> factory.objectNode().also { rootNode -> runtime.json.JsonBuilderContext(rootNode, factory, jsonTreeParser).also { root_ ->
                run {
                    run {

                        root_.putContext("owner").also {
                        it.nodeSetter(it.factory.objectNode().also { objNode -> JsonBuilderContext(objNode, it.factory, it.mapper).also { ctx -> if (owner != null) owner.jsonify_ProfileIdentifier(ctx, registry) } })
                        }
                        root_.put("id", id0)
                    }
                }
            } } })
            // The method name string selects the server operation, so it must match the operation
            // that removes refresh tokens.
            makeCall("OAuthConsentService", "removeRefreshToken", _payload, true)
        }
    }
}
