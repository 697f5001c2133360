/*
 * Implements IdeService on the client side by turning each call into a JSON payload and sending it
 * through an ApiService, with each method body wrapped by the ApiDecorator. Every method first
 * checks the Initial flag against the service and then builds a Jackson ObjectNode tree through
 * JsonBuilderContext. Argument objects are nested under named keys using putContext, a fresh
 * object node and nodeSetter. connect and connectedIdes are streaming calls: each makes a FluxId
 * from a per-call id, opens a channel bound to the caller's lifetime that parses incoming packets,
 * and only then sends the "flux/IdeService" call tagged with that id. respond, sendRequest and
 * setStatePart are plain "IdeService" calls.
 */
package circlet.client.api.impl

import runtime.json.getArray
import runtime.json.map
import circlet.client.api.ide.ConnectedIde
import circlet.client.api.ide.ConnectedIdeIn
import circlet.client.api.ide.IdeRequest
import circlet.client.api.ide.IdeRequestBody
import circlet.client.api.ide.IdeResponse
import circlet.client.api.ide.IdeResponseBody
import circlet.client.api.ide.IdeService
import circlet.client.api.ide.IdeStatePartIn
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import circlet.platform.client.circlet.platform.client.check

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import kotlinx.coroutines.channels.ReceiveChannel

import libraries.coroutines.extra.LifetimeSource

import runtime.json.JsonBuilderContext
import runtime.json.JsonObject
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Holds the transport used for every call and the decorator that wraps every method body; both are
 * public properties.
 */
internal class IdeServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : IdeService {

    init {
        // Registers a version string under the "IdeService" name with the transport once per proxy
        // instance, when it is constructed.
        __service.registerVersion("IdeService", "e6836327d054d4a9e1641eb5464c76a247330839")
    }

    override suspend fun connect(lifetime: LifetimeSource, ide: ConnectedIdeIn): ReceiveChannel<IdeRequest> {
        return __decorator.decorateApiCall {
            // The Initial flag is checked against the service before any payload is built or any
            // call is sent.
            val                 __initial = circlet.client.api.ide.IdeService.Flags.Initial
            check(__initial, __service)
            val __node = run {
                // The root object node built from this factory becomes the whole request payload
                // once it is wrapped in JsonObjectWrapper.
                val __rootFactory = JsonNodeFactory(false)
                val __rootObjNode = __rootFactory.objectNode()
                val __rootBuilder = JsonBuilderContext(__rootObjNode, __rootFactory, jsonTreeParser)
                // The ide argument is written into its own object node, and nodeSetter then places
                // it under the "ide" key, giving {"ide": {...}}.
                val __ideContext = __rootBuilder.putContext("ide")
                val __ideNode = __ideContext.factory.objectNode()
                val builder2 = JsonBuilderContext(__ideNode, __ideContext.factory, __ideContext.mapper)
                if (ide != null) ide.jsonify_ConnectedIdeIn(builder2, __service.registry)
                __ideContext.nodeSetter(__ideNode)
                __rootObjNode
            }
            val __payload: JsonObject = JsonObjectWrapper(__node)
            // The flux id joins the method name with the service's next id; if nextId returns 7,
            // the id is "IdeService::connect/7".
            val __ret = FluxId<IdeRequest>("IdeService::connect/${__service.nextId()}").let { __req ->
                val __ret = channel(__req, __service, lifetime) { __json -> __json.parse_IdeRequest(this) }
                // The PacketMeta carries the flux id with the call, which ties the server's
                // packets to the channel opened just above.
                val __meta = PacketMeta(fluxId = __req.fluxId)
                __service.makeCall("flux/IdeService", "connect", __payload, false, __meta)
                __ret
            }
            __ret
        }
    }

    override suspend fun connectedIdes(lifetime: LifetimeSource): InitializedChannel<List<ConnectedIde>, List<ConnectedIde>> {
        return __decorator.decorateApiCall {
            val                 __initial = circlet.client.api.ide.IdeService.Flags.Initial
            check(__initial, __service)
            val __node = run {
                val __rootFactory = JsonNodeFactory(false)
                val __rootObjNode = __rootFactory.objectNode()
                val __rootBuilder = JsonBuilderContext(__rootObjNode, __rootFactory, jsonTreeParser)
                __rootObjNode
            }
            val __payload: JsonObject = JsonObjectWrapper(__node)
            val __ret = FluxId<List<ConnectedIde>>("IdeService::connectedIdes/${__service.nextId()}").let { __req ->
                val __ret = channel(__req, __service, lifetime) { __json -> __json.getArray().map { it.parse_ConnectedIde(this) } }
                val __meta = PacketMeta(fluxId = __req.fluxId)
                // Unlike connect, this call also reads the immediate reply as the current list and
                // pairs it with the update channel in the returned InitializedChannel. This inner
                // __initial shadows the flag variable of the same name.
                val __initial = __service.makeCallNotNull("flux/IdeService", "connectedIdes", __payload, false, __meta) { __json, __registry ->
                    __json.getArray().map { it.parse_ConnectedIde(__registry) }
                }
                InitializedChannel(channel = __ret, initial = __initial)
            }
            __ret
        }
    }

    override suspend fun respond(connectionId: String, response: IdeResponse) {
        __decorator.decorateApiCall {
            val                 __initial = circlet.client.api.ide.IdeService.Flags.Initial
            check(__initial, __service)
            val __node = run {
                val __rootFactory = JsonNodeFactory(false)
                val __rootObjNode = __rootFactory.objectNode()
                val __rootBuilder = JsonBuilderContext(__rootObjNode, __rootFactory, jsonTreeParser)
                // connectionId is written as a plain string field beside the nested "response"
                // object, giving {"connectionId": "...", "response": {...}}.
                __rootBuilder.put("connectionId", connectionId)
                val __responseContext = __rootBuilder.putContext("response")
                val __responseNode = __responseContext.factory.objectNode()
                val builder2 = JsonBuilderContext(__responseNode, __responseContext.factory, __responseContext.mapper)
                if (response != null) response.jsonify_IdeResponse(builder2, __service.registry)
                __responseContext.nodeSetter(__responseNode)
                __rootObjNode
            }
            val __payload: JsonObject = JsonObjectWrapper(__node)
            // No reply is parsed here, and the method returns nothing.
            __service.makeCall("IdeService", "respond", __payload, true)
        }
    }

    override suspend fun sendRequest(connectionId: String, request: IdeRequestBody): IdeResponseBody {
        return __decorator.decorateApiCall {
            val                 __initial = circlet.client.api.ide.IdeService.Flags.Initial
            check(__initial, __service)
            val __node = run {
                val __rootFactory = JsonNodeFactory(false)
                val __rootObjNode = __rootFactory.objectNode()
                val __rootBuilder = JsonBuilderContext(__rootObjNode, __rootFactory, jsonTreeParser)
                __rootBuilder.put("connectionId", connectionId)
                val __requestContext = __rootBuilder.putContext("request")
                val __requestNode = __requestContext.factory.objectNode()
                val builder2 = JsonBuilderContext(__requestNode, __requestContext.factory, __requestContext.mapper)
                if (request != null) request.jsonify_IdeRequestBody(builder2, __service.registry)
                __requestContext.nodeSetter(__requestNode)
                __rootObjNode
            }
            val __payload: JsonObject = JsonObjectWrapper(__node)
            // makeCallNotNull parses the reply with the registry it supplies, and the resulting
            // IdeResponseBody becomes the method's result.
            val __ret = __service.makeCallNotNull("IdeService", "sendRequest", __payload, true) { __json, __registry ->
                __json.parse_IdeResponseBody(__registry)
            }
            __ret
        }
    }

    override suspend fun setStatePart(connectionId: String, key: String, value: IdeStatePartIn?) {
        __decorator.decorateApiCall {
            val                 __initial = circlet.client.api.ide.IdeService.Flags.Initial
            check(__initial, __service)
            val __node = run {
                val __rootFactory = JsonNodeFactory(false)
                val __rootObjNode = __rootFactory.objectNode()
                val __rootBuilder = JsonBuilderContext(__rootObjNode, __rootFactory, jsonTreeParser)
                __rootBuilder.put("connectionId", connectionId)
                __rootBuilder.put("key", key)
                // When value is null, the "value" key is left out of the payload entirely rather
                // than written as JSON null. For example, connectionId "c" with key "k" gives
                // {"connectionId": "c", "key": "k"}.
                if (value != null) {
                    val __valueContext = __rootBuilder.putContext("value")
                    val __valueNode = __valueContext.factory.objectNode()
                    val builder2 = JsonBuilderContext(__valueNode, __valueContext.factory, __valueContext.mapper)
                    value.jsonify_IdeStatePartIn(builder2, __service.registry)
                    __valueContext.nodeSetter(__valueNode)
                }
                __rootObjNode
            }
            val __payload: JsonObject = JsonObjectWrapper(__node)
            __service.makeCall("IdeService", "setStatePart", __payload, true)
        }
    }

}
