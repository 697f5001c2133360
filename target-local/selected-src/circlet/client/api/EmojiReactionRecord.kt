package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class EmojiReactionRecord(
    override val id: String,
    override val arenaId: String,
    val itemId: String,
    val emoji: String,
    val count: Int,
    val meReacted: Boolean,
    val order: Long,
    override val temporaryId: String?
) : ARecord
