package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/** A project participant with the way it takes part. */
@ApiSerializable
data class PR_ProfileWithParticipation(
    val profile: Ref<TD_MemberProfile>,
    val participation: ProjectTeamParticipation
)
