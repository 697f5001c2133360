package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class AllReactionsToItemRecord(
    override val id: String,
    override val arenaId: String,
    val emojiReactions: List<Ref<EmojiReactionRecord>>?,
    override val temporaryId: String?
) : ARecord
