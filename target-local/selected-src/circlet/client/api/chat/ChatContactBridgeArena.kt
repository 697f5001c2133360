package circlet.client.api.chat

import circlet.platform.api.Arena

object ChatContactBridgeArena : Arena<ChatContactBridgeRecord> {
    override val prefix: String = "chat-contact-bridge"
}
