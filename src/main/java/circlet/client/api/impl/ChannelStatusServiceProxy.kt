/*
 * Client-side proxy that turns ChannelStatusService subscriptions into remote flux calls. A
 * subscription builds a JSON payload of channel ids and takes a fresh flux id from the service
 * counter. It opens a channel under that id to parse later updates, then makes the call tagged
 * with the same id. The initial response is returned together with the channel, and the decorator
 * wraps the whole sequence.
 */
package circlet.client.api.impl

import circlet.client.api.ChannelStatusService
import circlet.client.api.ChannelStatusUpdate
import circlet.platform.api.FluxId
import circlet.platform.api.InitializedChannel
import circlet.platform.api.PacketMeta
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.channel
import libraries.coroutines.extra.LifetimeSource
import runtime.json.JsonObject
import runtime.json.jsonObjectNode

internal class ChannelStatusServiceProxy(val __service: ApiService, val __decorator: ApiDecorator) : ChannelStatusService {
    init {
        // Runs on each proxy construction, registering the service name with a fixed version
        // string.
        __service.registerVersion("ChannelStatusService", "6b3442909344d6257b9aedb5323355153b4d7235")
    }

    override suspend fun subscribeForUpdates(lifetime: LifetimeSource, channelIds: List<String>): InitializedChannel<ChannelStatusUpdate, ChannelStatusUpdate> {
        return __decorator.decorateApiCall {
            val _payload: JsonObject = jsonObjectNode {
                putArray("channelIds") { channelIds.forEach { push(it) } }
            }
            // The nextId counter gives each subscription its own flux id, so two subscriptions
            // never share one.
            val id = FluxId<ChannelStatusUpdate>("ChannelStatusService::subscribeForUpdates/${__service.nextId()}")
            // The channel is opened before the call is made, under the id that PacketMeta carries
            // below.
            val channel = channel(id, __service, lifetime) { json -> json.parse_ChannelStatusUpdate(this) }
            val response = __service.makeCallNotNull("flux/ChannelStatusService", "subscribeForUpdates", _payload, false, PacketMeta(fluxId = id.fluxId)) { json, registry -> json.parse_ChannelStatusUpdate(registry) }
            // The call result becomes the initial value, and the channel carries the updates that
            // follow.
            InitializedChannel(channel = channel, initial = response)
        }
    }
}
