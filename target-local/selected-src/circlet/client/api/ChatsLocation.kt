package circlet.client.api

import runtime.routing.Location
import runtime.routing.locationParameters

/**
 * Chats by contact key: "im/{key}"; a message in a chat adds the "message" parameter (and the
 * thread's channel when the message is in one).
 */
class ChatsLocation(location: String) : Location(location) {
    fun chat(contactKey: String): ChannelLocation = ChannelLocation(append(contactKey))

    fun groupChat(channelId: String): ChannelLocation = ChannelLocation(append("group/$channelId"))

    fun message(contactKey: String, channelId: String?, messageId: String): ChannelLocation =
        ChannelLocation(
            append(contactKey),
            locationParameters(listOfNotNull("message" to messageId, channelId?.let { "channel" to it }).toMap())
        )
}
