package circlet.client.api

import circlet.platform.api.Arena

object AllReactionsToItemArena : Arena<AllReactionsToItemRecord> {
    override val prefix: String = "all-reactions-to-item"
}
