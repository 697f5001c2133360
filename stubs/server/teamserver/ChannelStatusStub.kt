// Stand-in for the team server's channel statuses (ChannelStatusService): the status a channel shows next to its name
// (null: none), set with setStatus as the server's own events would, and the subscriptions of the clients (the flux of
// subscribeForUpdates, which answers the status of the first channel asked for and then pushes every change of the
// channels asked for); register it on a TeamServer with ChannelStatusStub(server).register().
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import java.util.concurrent.ConcurrentHashMap

class ChannelStatusStub(private val server: TeamServer) {
    private val json = server.json
    private val statuses = ConcurrentHashMap<String, String>()
    // flux id -> the channels its client asked for
    private val subscriptions = ConcurrentHashMap<String, Set<String>>()

    fun register(): ChannelStatusStub {
        server.services["flux/ChannelStatusService/subscribeForUpdates"] = { call ->
            val channelIds = call.payload["channelIds"]?.map { it.asText() }.orEmpty()
            if (channelIds.isEmpty()) throw CallFailure("No channels to follow")
            call.fluxId?.let { subscriptions[it] = channelIds.toSet() }
            update(channelIds.first())
        }
        return this
    }

    /**
     * Sets the status of [channelId] ([status] null: none) and pushes it to the clients following that channel.
     */
    fun setStatus(channelId: String, status: String?) {
        if (status == null) statuses.remove(channelId) else statuses[channelId] = status
        subscriptions.filterValues { channelId in it }.keys.forEach { server.push(it, update(channelId)) }
    }

    private fun update(channelId: String): JsonNode =
        json.objectNode().put("channelId", channelId).put("status", statuses[channelId])
}
