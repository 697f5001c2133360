package circlet.client.api.chat

import circlet.platform.api.Arena

object ChatUnreadStatusArena : Arena<M2UnreadStatus> {
    override val prefix: String = "chat-unread-status"
}
