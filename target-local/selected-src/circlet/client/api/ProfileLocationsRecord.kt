package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class ProfileLocationsRecord(
    override val id: String,
    val locations: List<TD_MemberLocation>,
    override val arenaId: String = ProfileLocationArena.prefix
) : ARecord {
    override val temporaryId: String? get() = null
}
