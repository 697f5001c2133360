package circlet.client.api

import circlet.platform.api.Arena

object FrequentlyUsedEmojisArena : Arena<FrequentlyUsedEmojisRecord> {
    override val prefix: String = "frequently-used-emojis"
}
