package circlet.client.api

import circlet.platform.api.Arena

object ProfileSensitiveDataArena : Arena<ProfileSensitiveDataRecord> {
    override val prefix: String = "profile-sensitive-data"
}
