package circlet.m2.channel

import circlet.client.api.ChannelTypeThread

/**
 * Whether channels of the type open as unread when their contact tells no unread state: a thread the
 * contact list has no state for yet opens at its first reply, not at its latest one.
 */
internal fun getUnreadByDefaultType(channelType: String): Boolean = channelType == ChannelTypeThread().prefix()
