/*
 * Implements the keystore service interface on the client side by turning each method into a
 * remote call. Every method builds a fresh Jackson object node holding its arguments and wraps it
 * as a JsonObject payload. It passes that payload to the shared ApiService under the name
 * "SSLKeystoreService" and the method's own name, all inside the decorator's decorateApiCall
 * block. Methods that return data use makeCallNotNull with a lambda that parses the reply. Methods
 * returning Unit use makeCall with no parser. The proxy holds no state beyond the two injected
 * collaborators.
 */
package circlet.client.api.impl

import runtime.json.asString

import circlet.client.api.SSLKeystore
import circlet.client.api.SSLKeystoreInfo
import circlet.client.api.SSLKeystoreService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class SSLKeystoreServiceProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : SSLKeystoreService {
    /**
     * Runs once at construction, so the version is registered with the ApiService before any
     * method of this proxy can be called.
     */
    init {
        __service.registerVersion("SSLKeystoreService", "d1fcb21ecdf03f4066a73279be0f179f9ff505d3")
    }

    override suspend fun sslKeystoresInfo(): List<SSLKeystoreInfo> = __decorator.decorateApiCall @Suppress("NAME_SHADOWING", "USELESS_CAST", "UNCHECKED_CAST") {
        // Each call makes its own factory and root node, so no JSON tree is shared between calls,
        // even concurrent ones.
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        // The builder block is empty because this method takes no arguments, so the payload sent
        // is an empty JSON object.
        JsonBuilderContext(rootNode, factory, jsonTreeParser).run {
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        // The lambda gets the reply JSON and a registry, and turns the reply into the list of
        // keystore infos.
        __service.makeCallNotNull("SSLKeystoreService", "sslKeystoresInfo", _payload, true) { __json, __registry ->
            __json.parse_List_SSLKeystoreInfo(__registry)
        }
    }

    override suspend fun updateCertificateInKeystore(name: String, certificate: String): Unit = __decorator.decorateApiCall @Suppress("NAME_SHADOWING", "USELESS_CAST", "UNCHECKED_CAST") {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser).run {
            put("name", name)
            put("certificate", certificate)
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        // Sends name and certificate as two string fields. No parser is passed because the method
        // returns Unit.
        __service.makeCall("SSLKeystoreService", "updateCertificateInKeystore", _payload, true)
    }

    override suspend fun sslKeystores(): List<SSLKeystore> = __decorator.decorateApiCall @Suppress("NAME_SHADOWING", "USELESS_CAST", "UNCHECKED_CAST") {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser).run {
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        // This follows the same empty-payload pattern as sslKeystoresInfo, but the reply is parsed
        // as a list of keystore entries instead.
        __service.makeCallNotNull("SSLKeystoreService", "sslKeystores", _payload, true) { __json, __registry ->
            __json.parse_List_SSLKeystore(__registry)
        }
    }

    override suspend fun addSslKeystore(name: String, dataBase64: String, password: kotlin.String?): Unit = __decorator.decorateApiCall @Suppress("NAME_SHADOWING", "USELESS_CAST", "UNCHECKED_CAST") {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser).run {
            put("name", name)
            put("dataBase64", dataBase64)
            // The password field is added only when the password is non-null. A null password
            // therefore yields a payload with just name and dataBase64, with no password key at
            // all.
            password?.let {
                put("password", it)
            }
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("SSLKeystoreService", "addSslKeystore", _payload, true)
    }

    override suspend fun removeSslKeystore(name: String): Unit = __decorator.decorateApiCall @Suppress("NAME_SHADOWING", "USELESS_CAST", "UNCHECKED_CAST") {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser).run {
            put("name", name)
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        __service.makeCall("SSLKeystoreService", "removeSslKeystore", _payload, true)
    }

    override suspend fun certificateSignRequest(name: String): String = __decorator.decorateApiCall @Suppress("NAME_SHADOWING", "USELESS_CAST", "UNCHECKED_CAST") {
        val factory = JsonNodeFactory(false)
        val rootNode: ObjectNode = factory.objectNode()
        JsonBuilderContext(rootNode, factory, jsonTreeParser).run {
            put("name", name)
        }
        val _payload: JsonObject = JsonObjectWrapper(rootNode)
        // The reply is read as a single JSON string value rather than an object or list.
        __service.makeCallNotNull("SSLKeystoreService", "certificateSignRequest", _payload, true) { __json, __registry ->
            __json.asString()
        }
    }
}
