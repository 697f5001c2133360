package circlet.client.api

import circlet.platform.api.Arena

object ProfileManagersArena : Arena<ProfileManagersRecord> {
    override val prefix: String = "profile-managers"
}
