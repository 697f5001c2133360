package circlet.client.api.impl

import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.auth.permanentTokens.ApplicationPermanentTokens
import circlet.client.api.auth.permanentTokens.ES_ApplicationPermanentToken
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.millis
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

@Suppress(
    "LocalVariableName", "FunctionName", "UNCHECKED_CAST",
    "UNUSED_DESTRUCTURED_PARAMETER_ENTRY", "UNUSED_ANONYMOUS_PARAMETER"
)
/**
 * Each method serialises its arguments into one JSON object keyed by parameter name and sends it
 * as a single call to the "ApplicationPermanentTokens" service, wrapped by the decorator.
 */
internal class ApplicationPermanentTokensProxy(
    val __service: ApiService,
    val __decorator: ApiDecorator
) : ApplicationPermanentTokens {
    init {
        // The hash names the interface version; the service can use it to match this client
        // against the server's ApplicationPermanentTokens API.
        __service.registerVersion("ApplicationPermanentTokens", "80be84cd3ac38629fbefb0515b9677d39e891a72")
    }

    override suspend fun createPermanentToken(
        application: ApplicationIdentifier,
        name: String,
        scope: String,
        expires: KotlinXDateTime?
    ): Pair<ES_ApplicationPermanentToken, String> {
        return __decorator.decorateApiCall<Pair<ES_ApplicationPermanentToken, String>> {
            // JsonNodeFactory(false) keeps decimal values as given instead of normalising them;
            // every call builds a fresh factory and root node, so payloads are never shared
            // between calls.
            val _factory = JsonNodeFactory(false)
            val _node = _factory.objectNode()
            val __ctx = JsonBuilderContext(_node, _factory, jsonTreeParser)
            // Each nested argument gets its own object node and child context; nodeSetter attaches
            // it under the key, so the jsonify helper never writes into the top-level node.
            __ctx.putContext("application").let { __ctx ->
                val _node = __ctx.factory.objectNode()
                val __innerCtx = JsonBuilderContext(_node, __ctx.factory, __ctx.mapper)
                application.let { it.jsonify_ApplicationIdentifier(__innerCtx, __service.registry) }
                __ctx.nodeSetter(_node)
            };
            __ctx.put("name", name)
            __ctx.put("scope", scope)
            // A null expiry omits the key; when present, the date is sent as epoch milliseconds.
            expires?.let { __ctx.put("expires", it.millis) }
            val _payload = JsonObjectWrapper(_node)
            // The result pairs the token record with a string that comes only from this create
            // call; the parser reads both from one response.
            return@decorateApiCall __service.makeCallNotNull<Pair<ES_ApplicationPermanentToken, String>>(
                "ApplicationPermanentTokens",
                "createPermanentToken", _payload, true
            ) { __json, __registry -> __json.parse_Pair_ES_ApplicationPermanentToken_String(__registry) }
        }
    }

    override suspend fun deletePermanentToken(application: ApplicationIdentifier, tokenId: String) {
        __decorator.decorateApiCall<Unit> {
            val _factory = JsonNodeFactory(false)
            val _node = _factory.objectNode()
            val __ctx = JsonBuilderContext(_node, _factory, jsonTreeParser)
            __ctx.putContext("application").let { __ctx ->
                val _node = __ctx.factory.objectNode()
                val __innerCtx = JsonBuilderContext(_node, __ctx.factory, __ctx.mapper)
                application.let { it.jsonify_ApplicationIdentifier(__innerCtx, __service.registry) }
                __ctx.nodeSetter(_node)
            };
            __ctx.put("tokenId", tokenId)
            val _payload = JsonObjectWrapper(_node)
            // makeCall is used where no result is read; the methods that return a value use
            // makeCallNotNull with a parser, so an empty response is not a valid result there.
            __service.makeCall(
                "ApplicationPermanentTokens",
                "deletePermanentToken", _payload, true
            )
        }
    }

    /**
     * Only the application is sent; which token is deleted is left to the server, with no token id
     * in the payload.
     */
    override suspend fun deleteSelfPermanentToken(application: ApplicationIdentifier) {
        __decorator.decorateApiCall<Unit> {
            val _factory = JsonNodeFactory(false)
            val _node = _factory.objectNode()
            val __ctx = JsonBuilderContext(_node, _factory, jsonTreeParser)
            __ctx.putContext("application").let { __ctx ->
                val _node = __ctx.factory.objectNode()
                val __innerCtx = JsonBuilderContext(_node, __ctx.factory, __ctx.mapper)
                application.let { it.jsonify_ApplicationIdentifier(__innerCtx, __service.registry) }
                __ctx.nodeSetter(_node)
            };
            val _payload = JsonObjectWrapper(_node)
            __service.makeCall(
                "ApplicationPermanentTokens",
                "deleteSelfPermanentToken", _payload, true
            )
        }
    }

    override suspend fun permanentTokens(
        batchInfo: BatchInfo,
        application: ApplicationIdentifier
    ): Batch<ES_ApplicationPermanentToken> {
        return __decorator.decorateApiCall<Batch<ES_ApplicationPermanentToken>> {
            val _factory = JsonNodeFactory(false)
            val _node = _factory.objectNode()
            val __ctx = JsonBuilderContext(_node, _factory, jsonTreeParser)
            // batchInfo and application are written under separate keys in the same root object,
            // so the order they are added in does not change which fields are sent.
            __ctx.putContext("batchInfo").let { __ctx ->
                val _node = __ctx.factory.objectNode()
                val __innerCtx = JsonBuilderContext(_node, __ctx.factory, __ctx.mapper)
                batchInfo.let { it.jsonify_BatchInfo(__innerCtx, __service.registry) }
                __ctx.nodeSetter(_node)
            };
            __ctx.putContext("application").let { __ctx ->
                val _node = __ctx.factory.objectNode()
                val __innerCtx = JsonBuilderContext(_node, __ctx.factory, __ctx.mapper)
                application.let { it.jsonify_ApplicationIdentifier(__innerCtx, __service.registry) }
                __ctx.nodeSetter(_node)
            };
            val _payload = JsonObjectWrapper(_node)
            return@decorateApiCall __service.makeCallNotNull<Batch<ES_ApplicationPermanentToken>>(
                "ApplicationPermanentTokens",
                "permanentTokens", _payload, true
            ) { __json, __registry -> __json.parse_Batch_ES_ApplicationPermanentToken(__registry) }
        }
    }

    override suspend fun updatePermanentToken(
        application: ApplicationIdentifier,
        tokenId: String,
        name: String?,
        scope: String?,
        expires: KOption<KotlinXDateTime?>
    ) {
        __decorator.decorateApiCall<Unit> {
            val _factory = JsonNodeFactory(false)
            val _node = _factory.objectNode()
            val __ctx = JsonBuilderContext(_node, _factory, jsonTreeParser)
            __ctx.putContext("application").let { __ctx ->
                val _node = __ctx.factory.objectNode()
                val __innerCtx = JsonBuilderContext(_node, __ctx.factory, __ctx.mapper)
                application.let { it.jsonify_ApplicationIdentifier(__innerCtx, __service.registry) }
                __ctx.nodeSetter(_node)
            };
            __ctx.put("tokenId", tokenId)
            // A null name or scope is left out of the payload rather than sent as null, so null
            // means the field is left as it is.
            name?.let { __ctx.put("name", it) }
            scope?.let { __ctx.put("scope", it) }
            // Unlike name and scope, expires is always written as a nested object, so the KOption
            // can tell "leave unchanged" apart from "set to null" (clear the expiry).
            __ctx.putContext("expires").let { __ctx ->
                val _node = __ctx.factory.objectNode()
                val __innerCtx = JsonBuilderContext(_node, __ctx.factory, __ctx.mapper)
                expires.let { it.jsonify_KOption_ADateTimeNullable(__innerCtx, __service.registry) }
                __ctx.nodeSetter(_node)
            };
            val _payload = JsonObjectWrapper(_node)
            __service.makeCall(
                "ApplicationPermanentTokens",
                "updatePermanentToken", _payload, true
            )
        }
    }
}
