/*
 * Implements ApplicationAuthCodeFlow on the client by turning each call into a remote request
 * through ApiService. Each of the three methods builds the same JSON body, an object with a nested
 * "application" object and a "scope" string, and wraps it in JsonObjectWrapper. The body is sent
 * by makeCallNotNull under the service name and that method's own name. The reply is parsed into
 * ApplicationExecutionResult, a plain String, or IssueUserTokenResult. Every call runs inside the
 * decorator's decorateApiCall, and the constructor registers the service version before any call
 * can be made.
 */
package circlet.client.api.impl

import runtime.json.asString
import circlet.client.api.apps.ApplicationAuthCodeFlow
import circlet.client.api.apps.ApplicationExecutionResult
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.IssueUserTokenResult
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

internal class ApplicationAuthCodeFlowProxy(val __service: ApiService, val __decorator: ApiDecorator) : ApplicationAuthCodeFlow {
    init {
        // The version is registered once per proxy instance, under the same service name that
        // every makeCallNotNull call below uses.
        __service.registerVersion("ApplicationAuthCodeFlow", "36b8cbd14a2a2c2507f43c384df99e516e2a115d")
    }

    override suspend fun issueRefreshTokenAndSendItToTheApp(application: ApplicationIdentifier, scope: String): ApplicationExecutionResult = __decorator.decorateApiCall {
        val `_$_data`: JsonObject = run {
            val __factory = JsonNodeFactory(false)
            val `_$_root`: ObjectNode = run {
                val __root = __factory.objectNode()
                val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)
                // putContext reserves the "application" key. A separate object node is filled by
                // jsonify_ApplicationIdentifier using the same factory and mapper, and nodeSetter
                // then attaches it under that key.
                __builder.putContext("application").let { __target ->
                    val __objNode = __target.factory.objectNode()
                    val __builder = JsonBuilderContext(__objNode, __target.factory, __target.mapper)
                    application.jsonify_ApplicationIdentifier(__builder, __service.registry)
                    __target.nodeSetter(__objNode)
                }
                // The resulting body has the shape {"application": {...}, "scope": scope}, and the
                // scope string is passed through unchanged.
                __builder.put("scope", scope)
                __root
            }
            JsonObjectWrapper(`_$_root`)
        }
        // The second argument must match the remote method name. The lambda turns the reply JSON
        // into the result type using the registry that the service supplies.
        val `_$_result` = __service.makeCallNotNull("ApplicationAuthCodeFlow", "issueRefreshTokenAndSendItToTheApp", `_$_data`, true) { __json, __registry ->
            __json.parse_ApplicationExecutionResult(__registry)
        }
        `_$_result`
    } as ApplicationExecutionResult

    /**
     * Sends the same body as issueRefreshTokenAndSendItToTheApp, but reads the reply as a bare
     * JSON string.
     */
    override suspend fun issueUserToken(application: ApplicationIdentifier, scope: String): String = __decorator.decorateApiCall {
        val `_$_data`: JsonObject = run {
            val __factory = JsonNodeFactory(false)
            val `_$_root`: ObjectNode = run {
                val __root = __factory.objectNode()
                val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)
                __builder.putContext("application").let { __target ->
                    val __objNode = __target.factory.objectNode()
                    val __builder = JsonBuilderContext(__objNode, __target.factory, __target.mapper)
                    application.jsonify_ApplicationIdentifier(__builder, __service.registry)
                    __target.nodeSetter(__objNode)
                }
                __builder.put("scope", scope)
                __root
            }
            JsonObjectWrapper(`_$_root`)
        }
        // Because makeCallNotNull is used, the reply is read with asString and no null branch is
        // handled here.
        val `_$_result` = __service.makeCallNotNull("ApplicationAuthCodeFlow", "issueUserToken", `_$_data`, true) { __json, __registry ->
            __json.asString()
        }
        `_$_result`
    } as String

    /**
     * Sends the same body again, but parses the reply as IssueUserTokenResult instead of a plain
     * string.
     */
    override suspend fun tryIssueUserToken(application: ApplicationIdentifier, scope: String): IssueUserTokenResult = __decorator.decorateApiCall {
        val `_$_data`: JsonObject = run {
            val __factory = JsonNodeFactory(false)
            val `_$_root`: ObjectNode = run {
                val __root = __factory.objectNode()
                val __builder = JsonBuilderContext(__root, __factory, jsonTreeParser)
                __builder.putContext("application").let { __target ->
                    val __objNode = __target.factory.objectNode()
                    val __builder = JsonBuilderContext(__objNode, __target.factory, __target.mapper)
                    application.jsonify_ApplicationIdentifier(__builder, __service.registry)
                    __target.nodeSetter(__objNode)
                }
                __builder.put("scope", scope)
                __root
            }
            JsonObjectWrapper(`_$_root`)
        }
        val `_$_result` = __service.makeCallNotNull("ApplicationAuthCodeFlow", "tryIssueUserToken", `_$_data`, true) { __json, __registry ->
            __json.parse_IssueUserTokenResult(__registry)
        }
        `_$_result`
    } as IssueUserTokenResult

}
