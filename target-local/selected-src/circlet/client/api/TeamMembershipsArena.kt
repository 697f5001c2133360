package circlet.client.api

import circlet.platform.api.Arena

object TeamMembershipsArena : Arena<TeamMembershipsRecord> {
    override val prefix: String = "team-memberships"
}
