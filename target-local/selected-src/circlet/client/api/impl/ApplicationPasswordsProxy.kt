package circlet.client.api.impl

import runtime.json.asString
import circlet.client.api.ProfileIdentifier
import circlet.client.api.auth.twoFA.ApplicationPasswords
import circlet.client.api.auth.twoFA.ES_ApplicationPassword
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
 * Every method builds a fresh JSON object tree, puts the profile under "profile" and the call
 * arguments as top-level fields, and sends it to the "ApplicationPasswords" service through the
 * decorator.
 */
internal class ApplicationPasswordsProxy(
        val __service: ApiService,
        val __decorator: ApiDecorator
) : ApplicationPasswords {

    init {
        // The service name and this identifier are registered once per proxy, when it is
        // constructed, before any call is made.
        __service.registerVersion("ApplicationPasswords", "3986a571d928f684eb62788e492f4c1efb69d03b")
    }


    override suspend fun applicationPasswords(batchInfo: BatchInfo, profile: ProfileIdentifier): Batch<ES_ApplicationPassword> {
        val result = __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            val batchInfoContext = root.putContext("batchInfo")
            val batchInfoNode = batchInfoContext.factory.objectNode()
            val batchInfoBuilder = JsonBuilderContext(batchInfoNode, batchInfoContext.factory, batchInfoContext.mapper)
            // The parameter is non-null in the signature, so the let always runs; the nested
            // object is still attached on the next line even when jsonify adds nothing to it.
            batchInfo?.let { it.jsonify_BatchInfo(batchInfoBuilder, __service.registry) }
            // The batchInfo node is filled first and then handed to the root through nodeSetter,
            // so calling nodeSetter before jsonify would attach an empty object.
            batchInfoContext.nodeSetter(batchInfoNode)

            val profileContext = root.putContext("profile")
            val profileNode = profileContext.factory.objectNode()
            val profileBuilder = JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper)
            profile?.let { it.jsonify_ProfileIdentifier(profileBuilder, __service.registry) }
            profileContext.nodeSetter(profileNode)

            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // makeCallNotNull is used because a Batch is always expected back; each element is
            // parsed with parse_ES_ApplicationPassword using the same registry.
            __service.makeCallNotNull("ApplicationPasswords",
                    "applicationPasswords",
                    _payload,
                    true) { json, registry ->
                json.parse_Batch_ES_ApplicationPassword(registry)
            }
        }
        return result
    }


    override suspend fun createApplicationPassword(profile: ProfileIdentifier, name: String, scope: String): Pair<ES_ApplicationPassword, String> {
        val result = __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            val profileContext = root.putContext("profile")
            val profileNode = profileContext.factory.objectNode()
            val profileBuilder = JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper)
            profile?.let { it.jsonify_ProfileIdentifier(profileBuilder, __service.registry) }
            profileContext.nodeSetter(profileNode)

            root.put("name", name)
            root.put("scope", scope)

            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            __service.makeCallNotNull("ApplicationPasswords",
                    "createApplicationPassword",
                    _payload,
                    true) { json, registry ->
                json.parse_Pair_ES_ApplicationPassword_String(registry)
            }
        }
        return result
    }


    override suspend fun deleteApplicationPassword(profile: ProfileIdentifier, passwordId: String) {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            val profileContext = root.putContext("profile")
            val profileNode = profileContext.factory.objectNode()
            val profileBuilder = JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper)
            profile?.let { it.jsonify_ProfileIdentifier(profileBuilder, __service.registry) }
            profileContext.nodeSetter(profileNode)

            root.put("passwordId", passwordId)

            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // makeCall is used here because deleting returns no value to parse.
            __service.makeCall("ApplicationPasswords",
                    "deleteApplicationPassword",
                    _payload,
                    true)
        }
    }


    override suspend fun updateApplicationPassword(profile: ProfileIdentifier, passwordId: String, name: String?, scope: String?) {
        __decorator.decorateApiCall {
            val factory = JsonNodeFactory(false)
            val rootNode = factory.objectNode()
            val root = JsonBuilderContext(rootNode, factory, jsonTreeParser)

            val profileContext = root.putContext("profile")
            val profileNode = profileContext.factory.objectNode()
            val profileBuilder = JsonBuilderContext(profileNode, profileContext.factory, profileContext.mapper)
            profile?.let { it.jsonify_ProfileIdentifier(profileBuilder, __service.registry) }
            profileContext.nodeSetter(profileNode)

            // passwordId is always sent; name and scope below go into the payload only when
            // non-null, so a null leaves that field out of the request rather than sending it as
            // null.
            root.put("passwordId", passwordId)
            // Optional fields are only sent when given
            if (name != null) {
                root.put("name", name)
            }
            if (scope != null) {
                root.put("scope", scope)
            }

            val _payload: JsonObject = JsonObjectWrapper(rootNode)
            // As with delete, the update call has no result to parse.
            __service.makeCall("ApplicationPasswords",
                    "updateApplicationPassword",
                    _payload,
                    true)
        }
    }
}
