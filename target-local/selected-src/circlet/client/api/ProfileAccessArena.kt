package circlet.client.api

import circlet.platform.api.Arena

object ProfileAccessArena : Arena<ProfileAccessRecord> {
    override val prefix: String = "profile-access"
}
