package circlet.client.api.savedMessages

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SavedMessageLabel(
        val name: String,
        val color: String,
        override val arenaId: String,
        override val id: String,
        override val archived: Boolean
) : ARecord {
    override val temporaryId: String? = null
}
