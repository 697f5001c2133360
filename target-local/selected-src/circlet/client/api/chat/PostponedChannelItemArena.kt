package circlet.client.api.chat

import circlet.platform.api.Arena

object PostponedChannelItemArena : Arena<PostponedChannelItem> {
    override val prefix: String = "postponed-channel-item"
}
