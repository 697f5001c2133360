package circlet.client.api.chat

import circlet.platform.api.Arena

object ChannelTypeUnreadStatus : Arena<ChannelTypeUnreadStatusRecord> {
    override val prefix: String = "channel-type-unread-status"
}
