package circlet.client.api.auth.modules

import circlet.platform.api.Arena

object ProfileLoginsArena : Arena<ProfileLoginsRecord> {
    override val prefix: String = "profile-logins"
}
