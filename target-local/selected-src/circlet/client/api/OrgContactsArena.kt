package circlet.client.api

import circlet.platform.api.Arena

object OrgContactsArena : Arena<OrganizationContactsRecord> {
    override val prefix: String = "org-contacts"
}
