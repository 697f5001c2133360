package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class FrequentlyUsedEmojisRecord(
    val emojis: List<String>,
    override val arenaId: String
) : ARecord {
    override val id: String get() = arenaId
}
