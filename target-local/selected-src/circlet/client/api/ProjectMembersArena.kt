package circlet.client.api

import circlet.platform.api.Arena

object ProjectMembersArena : Arena<ProjectMembersRecord> {
    override val prefix: String = "project-members"
}
