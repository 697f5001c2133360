package circlet.client.api

import circlet.platform.api.Arena

object ProfileMembershipArena : Arena<ProfileMembershipRecord> {
    override val prefix: String = "profile-membership"
}
