package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A profile taking part in a project, with its role there.
 */
@ApiSerializable
data class ParticipantOnProject(val profile: Ref<TD_MemberProfile>, val role: ProjectTeamRole)
