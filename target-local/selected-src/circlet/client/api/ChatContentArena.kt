package circlet.client.api

import circlet.platform.api.Arena

object ChatContentArena : Arena<M2ChannelContentRecord> {
    override val prefix: String = "chat-content"
}
