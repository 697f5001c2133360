package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProfileSetting(
    override val id: String,
    val setting: Setting?,
    val selector: String?,
    val profile: String?,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}
