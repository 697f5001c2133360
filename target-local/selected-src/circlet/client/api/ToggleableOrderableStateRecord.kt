package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ToggleableOrderableStateRecord(
    override val id: String,
    override val arenaId: String,
    val items: List<ToggleState>,
    override val archived: Boolean,
    override val temporaryId: String?
) : ARecord
