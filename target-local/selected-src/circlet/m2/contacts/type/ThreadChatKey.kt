package circlet.m2.contacts.type

import circlet.client.api.ChannelTypeThread

/**
 * The contact key of the thread started at a message: the channel type, the parent channel and the message.
 */
fun threadChatKey(channelId: String?, messageId: String): String = "${ChannelTypeThread().prefix()}:${channelId.orEmpty()}:$messageId"
