package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.KDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class MeetingRecord(
    override val id: String,
    override val archived: Boolean,
    val start: KDateTime,
    val end: KDateTime,
    val summary: String?,
    val allDay: Boolean,
    val locations: List<Ref<TD_Location>>,
    val participants: List<Participant>,
    val description: String?,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}
