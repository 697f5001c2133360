package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/** Record of ProfileAbsencesArena: a profile's absences. */
@ApiSerializable
data class ProfileAbsencesRecord(
    override val id: String,
    override val arenaId: String,
    override val archived: Boolean = false,
    override val temporaryId: String? = null,
    val absences: List<Ref<AbsenceRecord>> = emptyList()
) : ARecord
