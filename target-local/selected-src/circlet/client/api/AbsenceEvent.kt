package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A member's absences within the dates asked for.
 */
@ApiSerializable
data class AbsenceEvent(val profile: Ref<TD_MemberProfile>, val absences: List<Ref<AbsenceRecord>>)
