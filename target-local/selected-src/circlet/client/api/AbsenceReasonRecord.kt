package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class AbsenceReasonRecord(
    override val id: String,
    val name: String,
    val description: String?,
    val defaultAvailability: Boolean,
    val approvalRequired: Boolean,
    val icon: String?,
    override val archived: Boolean,
    override val arenaId: String = AbsenceReasonsArena.prefix
) : ARecord {
    override val temporaryId: String? get() = null
}
