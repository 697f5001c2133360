package circlet.client.api

import circlet.platform.api.Arena

object EmojiReactionArena : Arena<EmojiReactionRecord> {
    override val prefix: String = "emoji-reaction"
}
