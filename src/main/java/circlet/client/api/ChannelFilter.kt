package circlet.client.api

import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref

/** Messages of one chat. */
class ChannelFilter(val channel: Ref<ChatContactRecord>) : FTSQueryFilter("channel", listOf(channel.id))
