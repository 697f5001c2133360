package circlet.client.api.savedMessages

import circlet.platform.api.ExtRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class SavedMessageDetails(
        override val arenaId: String,
        override val id: String,
        val labels: List<Ref<SavedMessageLabel>>,
        override val archived: Boolean
) : ExtRecord<SavedMessage> {
    override val temporaryId: String? get() = null
}
