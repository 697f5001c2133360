package circlet.client.api

import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref

/**
 * A message that mentions the user, in its channel: the user's [contact] of the channel, whether the channel
 * [canHaveThreads], and whether the message is the first one after the plan's history limit ([firstAfterLimit]).
 */
data class MessageWithMention(
    val message: Ref<ChannelItemRecord>,
    val contact: Ref<ChatContactRecord>,
    val canHaveThreads: Boolean?,
    val firstAfterLimit: Boolean?
)
