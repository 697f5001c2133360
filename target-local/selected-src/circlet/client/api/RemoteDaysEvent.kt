package circlet.client.api

import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A member's working-day periods whose weekdays say where (remote or not) they work.
 */
@ApiSerializable
data class RemoteDaysEvent(val profile: Ref<TD_MemberProfile>, val workingDays: List<TD_WorkingDays>)
