package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TopicsResponsibleRecord(
    override val id: String,
    val topics: List<Ref<Topic>>,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}
