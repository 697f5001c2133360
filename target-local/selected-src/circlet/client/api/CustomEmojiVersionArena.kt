package circlet.client.api

import circlet.platform.api.Arena

object CustomEmojiVersionArena : Arena<CustomEmojiVersionRecord> {
    override val prefix: String = "custom-emoji-version"
}
