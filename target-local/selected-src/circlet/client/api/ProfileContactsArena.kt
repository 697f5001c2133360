package circlet.client.api

import circlet.platform.api.Arena

object ProfileContactsArena : Arena<ProfileContactsRecord> {
    override val prefix: String = "profile-contacts"
}
