package circlet.client.api

import circlet.platform.api.Arena

object ProfileExternalIdArena : Arena<ProfileExternalIdRecord> {
    override val prefix: String = "profile-external-id"
}
