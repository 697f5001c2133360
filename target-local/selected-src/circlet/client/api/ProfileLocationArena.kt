package circlet.client.api

import circlet.platform.api.Arena

object ProfileLocationArena : Arena<ProfileLocationsRecord> {
    override val prefix: String = "profile-location"
}
