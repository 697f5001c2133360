package circlet.client.api.impl

import circlet.client.api.ChannelStatusService
import circlet.client.api.ChannelStatusUpdate
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.jsonTreeParser

/**
 * Client-side proxy for ChannelStatusService; every call runs inside the decorator passed in, so
 * cross-cutting behaviour is applied there.
 */
internal class ChannelStatusServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : ChannelStatusService {
    init {
        // Registers this proxy's interface hash with the service under the service name.
        __service.registerVersion("ChannelStatusService", "6b3442909344d6257b9aedb5323355153b4d7235")
    }

    override suspend fun subscribeForUpdates(lifetime: LifetimeSource, channelIds: List<String>): InitializedChannel<ChannelStatusUpdate, ChannelStatusUpdate> {
        return __decorator.decorateApiCall {
            val __factory = JsonNodeFactory(false)
            // Deferred builder: the request body is only produced when invoked in the call below.
            val jsonified_channelIds = {
                    val __json = __factory.objectNode()
                    val nested__channelIds = JsonBuilderContext(__json, __factory, jsonTreeParser).apply {
                            var __json2 = __factory.arrayNode()
                            val nested__channelIds2 = JsonArrayBuilderContext(__json2, __factory, __mapper)
                            // An empty list still sends an empty "channelIds" array rather than
                            // omitting the field.
                            channelIds.forEach { nested__channelIds2.push(it) }
                            __node.set("channelIds", __json2)
                    }

                    JsonObjectWrapper(__json)
            }
            // The flux id embeds a fresh nextId() so concurrent subscriptions get distinct channel
            // ids.
            val id = FluxId("ChannelStatusService::subscribeForUpdates/${__service.nextId()}")
            // The channel is created before the call so updates keyed to this id have a receiver
            // when they arrive.
            val channel = circlet.platform.client.channel<ChannelStatusUpdate, ChannelStatusUpdate>(id, __service, lifetime, channelFunction<ChannelStatusUpdate, ChannelStatusUpdate>())
            val __meta = PacketMeta(packetId = id.fluxId)
            // The same id goes in the packet meta, linking the initial response to the channel
            // built above.
            val response = __service.makeCallNotNull("flux/ChannelStatusService", "subscribeForUpdates", jsonified_channelIds(), false, __meta, initialFunction<ChannelStatusUpdate>())
            circlet.platform.api.InitializedChannel<circlet.client.api.ChannelStatusUpdate, circlet.client.api.ChannelStatusUpdate>(
                    channel = channel,
                    initial = response
            )
        }
    }
}
