/*
 * Implements the VcsPasswords API as a client proxy that turns each call into a remote request
 * through the ApiService. Each method builds a Jackson object tree in which the profile identifier
 * is written into a nested object under "profile", and setVcsPassword also adds a "password"
 * string. The tree is wrapped in JsonObjectWrapper and sent with the API name "VcsPasswords" and
 * the method name, inside the decorator's decorateApiCall. Only getVcsPassword reads a response,
 * which it parses into a VcsHostingPassword.
 */
package circlet.client.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.td.VcsHostingPassword
import circlet.client.api.td.VcsPasswords
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.JsonNodeFactory

import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

// @formatter:off
@Suppress("DuplicatedCode", "unused", "UnusedImport", "RedundantVisibilityModifier", "ClassName", "UNUSED_VARIABLE")
internal class VcsPasswordsProxy(val __service: ApiService, val __decorator: ApiDecorator) : VcsPasswords {

    init {
        // Runs once for each proxy instance, in the constructor, so the API name and its fixed
        // version string are registered before any call can be made through this object.
        __service.registerVersion("VcsPasswords", "5962ad084e6eb5f281317dd8a696672d56873568")
    }

    override suspend fun deleteVcsPassword(profile: ProfileIdentifier): Unit = __decorator.decorateApiCall {
        val __payload =  run {
            val __factory = JsonNodeFactory(false)
            val __topNode = __factory.objectNode()
            val __builder = JsonBuilderContext(__topNode, __factory, jsonTreeParser)
            run {
                // The nested profile object is filled through its own builder, which shares the
                // parent context's factory and mapper, and is then handed back to the parent
                // through nodeSetter.
                val __context = __builder.putContext("profile")
                val __contextNode = __context.factory.objectNode()
                val __contextBuilder = JsonBuilderContext(__contextNode, __context.factory, __context.mapper)
                run {
                    val value = profile
                    if (value != null)
                        value.jsonify_ProfileIdentifier(__contextBuilder, __service.registry)
                    else
                        Unit
                }
                __context.nodeSetter(__contextNode)
            }
            JsonObjectWrapper(__topNode)
        }

        // Sends the payload under the API and method names; no response is parsed, so the function
        // returns Unit.
        __service.makeCall("VcsPasswords", "deleteVcsPassword", __payload, true)
    }

    override suspend fun getVcsPassword(profile: ProfileIdentifier): VcsHostingPassword = __decorator.decorateApiCall {
        val __payload =  run {
            val __factory = JsonNodeFactory(false)
            val __topNode = __factory.objectNode()
            val __builder = JsonBuilderContext(__topNode, __factory, jsonTreeParser)
            run {
                val __context = __builder.putContext("profile")
                val __contextNode = __context.factory.objectNode()
                val __contextBuilder = JsonBuilderContext(__contextNode, __context.factory, __context.mapper)
                run {
                    val value = profile
                    if (value != null)
                        value.jsonify_ProfileIdentifier(__contextBuilder, __service.registry)
                    else
                        Unit
                }
                __context.nodeSetter(__contextNode)
            }
            JsonObjectWrapper(__topNode)
        }

        // Uses the not-null variant of the call, whose lambda turns the response JSON into a
        // VcsHostingPassword with the registry the service supplies.
        __service.makeCallNotNull("VcsPasswords", "getVcsPassword", __payload, true) { __json, __registry ->
            __json.parse_VcsHostingPassword(__registry)
        }
    }

    override suspend fun setVcsPassword(profile: ProfileIdentifier, password: String): Unit = __decorator.decorateApiCall {
        val __payload =  run {
            val __factory = JsonNodeFactory(false)
            val __topNode = __factory.objectNode()
            val __builder = JsonBuilderContext(__topNode, __factory, jsonTreeParser)
            run {
                val __context = __builder.putContext("profile")
                val __contextNode = __context.factory.objectNode()
                val __contextBuilder = JsonBuilderContext(__contextNode, __context.factory, __context.mapper)
                run {
                    val value = profile
                    if (value != null)
                        value.jsonify_ProfileIdentifier(__contextBuilder, __service.registry)
                    else
                        Unit
                }
                __context.nodeSetter(__contextNode)
            }
            // The password goes in as a plain string field at the top level, beside the nested
            // profile object, giving a shape like {"profile": {...}, "password": "..."}.
            __builder.put("password", password)
            JsonObjectWrapper(__topNode)
        }

        __service.makeCall("VcsPasswords", "setVcsPassword", __payload, true)
    }
}
// @formatter:on
