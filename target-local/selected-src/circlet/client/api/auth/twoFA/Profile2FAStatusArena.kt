package circlet.client.api.auth.twoFA

import circlet.platform.api.Arena

object Profile2FAStatusArena : Arena<Profile2FAStatusRecord> {
    override val prefix: String = "profile2-f-a-status"
}
