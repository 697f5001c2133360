package circlet.client.api.chat

import circlet.platform.api.Arena

object ChatGroupUnreadStatus : Arena<M2ChatGroupUnreadStatusRecord> {
    override val prefix: String = "chat-group-unread-status"
}
