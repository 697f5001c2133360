package circlet.client.api

import circlet.platform.api.Arena

object ChatPinnedMessagesArena : Arena<ChannelPinnedMessages> {
    override val prefix: String = "chat-pinned-messages"
}
