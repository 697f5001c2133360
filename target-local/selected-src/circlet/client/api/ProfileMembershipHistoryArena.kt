package circlet.client.api

import circlet.platform.api.Arena

object ProfileMembershipHistoryArena : Arena<ProfileMembershipHistoryRecord> {
    override val prefix: String = "profile-membership-history"
}
