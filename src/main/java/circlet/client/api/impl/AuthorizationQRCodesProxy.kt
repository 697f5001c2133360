/*
 * Turns calls on the AuthorizationQRCodes interface into requests sent through an ApiService, each
 * one wrapped by the decorator's decorateApiCall. The two build methods put their string arguments
 * into a fresh JSON object, send it under the interface name and read the reply with parse_QRCode.
 * createAuthorizationQRCode opens a stream instead: it makes a numbered flux id, builds a channel
 * for it, and then sends the call under "flux/AuthorizationQRCodes" with that id in its
 * PacketMeta. It returns the channel together with the string from the reply. The proxy holds only
 * the service and the decorator, so calls share no JSON state.
 */
package circlet.client.api.impl

import circlet.client.api.QRCode
import circlet.client.api.auth.mobileTokens.AuthorizationQRCodes
import circlet.platform.api.CallContext
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonElement
import runtime.json.asString

/**
 * Builds a new proxy on every call, paired with AuthorizationQRCodesApiDecorators; because
 * registration sits in the init block, each new proxy registers again.
 */
fun ApiService.authorizationQRCodes(): AuthorizationQRCodes = AuthorizationQRCodesProxy(this, AuthorizationQRCodesApiDecorators)

internal class AuthorizationQRCodesProxy(val __service: ApiService, val __decorator: ApiDecorator) : AuthorizationQRCodes {
    init {
        // Registers the interface name with a fixed version string once per proxy instance, before
        // any method on it can run.
        __service.registerVersion("AuthorizationQRCodes", "ad7047c4d67327066de9a9ab6ac76858e77ea5e3")
    }
    // All four arguments go out as string fields of one object, and buildAuthorizationQRCodeCall
    // turns the reply into a QRCode.
    override suspend fun buildAuthorizationQRCode(mobileAuthUrl : String, code : String, scope : String, baseUrl : String) : circlet.client.api.QRCode {
        return __decorator.decorateApiCall() {
            val factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
            val __argBuilder = factory.objectNode()
            val __ctx = runtime.json.JsonBuilderContext(__argBuilder, factory, runtime.json.jsonTreeParser)
            __ctx.put("mobileAuthUrl", mobileAuthUrl)
            __ctx.put("code", code)
            __ctx.put("scope", scope)
            __ctx.put("baseUrl", baseUrl)
            val __args = runtime.json.JsonObjectWrapper(__argBuilder)
            this@AuthorizationQRCodesProxy.__service.makeCallNotNull("AuthorizationQRCodes", "buildAuthorizationQRCode", __args, true, null, buildAuthorizationQRCodeCall())
        } as circlet.client.api.QRCode
    }

    override suspend fun buildDownloadQRCode(url : String) : circlet.client.api.QRCode {
        return __decorator.decorateApiCall() {
            val factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
            val __argBuilder = factory.objectNode()
            val __ctx = runtime.json.JsonBuilderContext(__argBuilder, factory, runtime.json.jsonTreeParser)
            __ctx.put("url", url)
            val __args = runtime.json.JsonObjectWrapper(__argBuilder)
            this@AuthorizationQRCodesProxy.__service.makeCallNotNull("AuthorizationQRCodes", "buildDownloadQRCode", __args, true, null, buildDownloadQRCodeCall())
        } as circlet.client.api.QRCode
    }

    override suspend fun createAuthorizationQRCode(lifetime : LifetimeSource, clientId : kotlin.String) : circlet.platform.api.InitializedChannel<kotlin.Unit, kotlin.String> {
        return __decorator.decorateApiCall() {
                val factory = com.fasterxml.jackson.databind.node.JsonNodeFactory(false)
                val __argBuilder = factory.objectNode()
                val __ctx = runtime.json.JsonBuilderContext(__argBuilder, factory, runtime.json.jsonTreeParser)
                __ctx.put("clientId", clientId)
                val __args = runtime.json.JsonObjectWrapper(__argBuilder)
                // The id joins the interface and method name with the service's next id; a nextId
                // of 7, for example, gives "AuthorizationQRCodes::createAuthorizationQRCode/7", so
                // subscriptions get different ids as long as nextId returns different values.
                val __flux = FluxId<Unit>("AuthorizationQRCodes::createAuthorizationQRCode/${__service.nextId()}")
                // The channel is built before the call below is sent, and that call's PacketMeta
                // carries the same flux id.
                val __channel = channel<Unit>(__flux, __service, lifetime, createAuthorizationQRCodeChannelHandler())
                val __meta = PacketMeta(fluxId = __flux.fluxId)
                // createAuthorizationQRCodeInitialCall reads the reply to this call as a String,
                // which becomes the value returned alongside the channel.
                val __value = __service.makeCallNotNull<kotlin.String>("flux/AuthorizationQRCodes", "createAuthorizationQRCode", __args, false, __meta, createAuthorizationQRCodeInitialCall())
                InitializedChannel(__channel, __value)
            } as InitializedChannel<kotlin.Unit, kotlin.String>
    }
}

/**
 * Both build methods read their reply the same way, passing the CallContext through to
 * parse_QRCode.
 */
private fun buildAuthorizationQRCodeCall(): suspend (JsonElement, CallContext) -> QRCode? = { json, context -> json.parse_QRCode(context) }

private fun buildDownloadQRCodeCall(): suspend (JsonElement, CallContext) -> QRCode? = { json, context -> json.parse_QRCode(context) }

// the channel's messages carry no value: each one tells that the QR code was used
private fun createAuthorizationQRCodeChannelHandler(): suspend CallContext.(JsonElement) -> Unit = { }

/**
 * The reply is taken as a plain JSON string, and the call context is ignored.
 */
private fun createAuthorizationQRCodeInitialCall(): suspend (JsonElement, CallContext) -> String? = { json, _ -> json.asString() }
