package circlet.client.api

import circlet.platform.api.Arena

object ProfileLocationHistoryArena : Arena<ProfileLocationHistoryRecord> {
    override val prefix: String = "profile-location-history"
}
