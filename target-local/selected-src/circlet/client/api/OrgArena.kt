package circlet.client.api

import circlet.platform.api.Arena

object OrgArena : Arena<OrganizationRecord> {
    override val prefix: String = "org"
}
