package circlet.client.api

import circlet.common.meetings.EventParticipationStatus
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class Participant(
    val member: Ref<TD_MemberProfile>,
    val status: EventParticipationStatus?
)
