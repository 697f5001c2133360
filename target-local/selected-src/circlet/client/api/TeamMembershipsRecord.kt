package circlet.client.api

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class TeamMembershipsRecord(
    override val id: String,
    val memberships: List<TD_Membership>,
    override val arenaId: String
) : ARecord {
    override val temporaryId: String? get() = null
}
