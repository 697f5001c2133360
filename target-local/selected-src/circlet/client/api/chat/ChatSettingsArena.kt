package circlet.client.api.chat

import circlet.platform.api.Arena

object ChatSettingsArena : Arena<ChatSettingsRecord> {
    override val prefix: String = "chat-settings"
}
