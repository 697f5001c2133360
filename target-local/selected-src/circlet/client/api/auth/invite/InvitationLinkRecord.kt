package circlet.client.api.auth.invite

import circlet.platform.api.ARecord
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class InvitationLinkRecord(
    val link: InvitationLink,
    override val arenaId: String
) : ARecord {
    override val id: String get() = link.id

    override val archived: Boolean get() = link.deleted
}
