package circlet.client.api

import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/**
 * A team taking part in a project, with its role there.
 */
@ApiSerializable
data class ParticipantTeamOnProject(val team: Ref<TD_Team>, val role: ProjectTeamRole)
