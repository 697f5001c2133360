package circlet.client.api.impl

import runtime.json.getArray
import circlet.client.api.AuthenticationSessions
import circlet.client.api.ES_AuthenticationSession
import circlet.client.api.ProfileIdentifier
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client-side proxy for the AuthenticationSessions API: each method builds a JSON payload from its
 * arguments and sends it through the service, wrapped by the decorator.
 */
internal class AuthenticationSessionsProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : AuthenticationSessions {

    init {
        // Registers this interface's version hash with the service when the proxy is created,
        // before any call is made.
        __service.registerVersion("AuthenticationSessions", "64ca7f0a6b4020cf63a4a6831e7f387087d359d1")
    }

    override suspend fun authenticationSessions(owner: ProfileIdentifier): List<ES_AuthenticationSession> {
        return __decorator.decorateApiCall<List<ES_AuthenticationSession>> {
            // A fresh node factory per call, so no JSON tree is shared between calls.
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
                // The owner identifier is serialized into its own object node and then attached
                // under the "owner" key.
                putContext("owner").apply {
                    val objNode: ObjectNode = factory.objectNode()
                    JsonBuilderContext(objNode, factory, mapper).apply {
                        owner.jsonify_ProfileIdentifier(this, __service.registry)
                    }
                    nodeSetter(objNode)
                }
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // Uses the not-null variant, so a response is expected; each array element is parsed
            // into a session.
            __service.makeCallNotNull("AuthenticationSessions", "authenticationSessions", _payload, true) { json, registry -> json.parse_List_ES_AuthenticationSession(registry) }
        }
    }

    override suspend fun removeAuthenticationSession(owner: ProfileIdentifier, sessionId: String) {
        return __decorator.decorateApiCall<Unit> {
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()
            JsonBuilderContext(rootNode, factory, jsonTreeParser).apply {
                putContext("owner").apply {
                    val objNode: ObjectNode = factory.objectNode()
                    JsonBuilderContext(objNode, factory, mapper).apply {
                        owner.jsonify_ProfileIdentifier(this, __service.registry)
                    }
                    nodeSetter(objNode)
                }
                // The session id is sent as a plain string beside the owner object.
                put("sessionId", sessionId)
            }
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("AuthenticationSessions", "removeAuthenticationSession", _payload, true)
        }
    }

    override suspend fun signOut() {
        return __decorator.decorateApiCall<Unit> {
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()
            // signOut takes no arguments, so the payload stays an empty JSON object.
            JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("AuthenticationSessions", "signOut", _payload, true)
        }
    }

    override suspend fun signOutAll() {
        return __decorator.decorateApiCall<Unit> {
            val factory = JsonNodeFactory(false)
            val rootNode: ObjectNode = factory.objectNode()
            // Like signOut, this sends an empty object payload.
            JsonBuilderContext(rootNode, factory, jsonTreeParser)
            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCall("AuthenticationSessions", "signOutAll", _payload, true)
        }
    }
}
