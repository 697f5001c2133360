package circlet.client.api

import circlet.platform.api.Arena

object ProjectTeamMemberArena : Arena<ProjectTeamMemberRecord> {
    override val prefix: String = "project-team-member"
}
