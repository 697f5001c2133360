package circlet.client.api

import circlet.client.api.chat.ChatContactRecord
import circlet.platform.api.Ref

/** Messages of one chat; with no chat, of all of them. */
class ChannelFilter(val channel: Ref<ChatContactRecord>?) : FTSQueryFilter("channel", listOfNotNull(channel?.id))
