package circlet.client.api.auth.invite

import circlet.client.api.CPrincipal
import circlet.platform.api.ARecord
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class Invitation(
    override val id: String,
    val created: KotlinXDateTime,
    val inviteeEmail: String,
    val inviteeEmailBlocked: Boolean,
    val inviteeFirstName: String?,
    val inviteeLastName: String?,
    val inviteeMember: String?,
    val invitedBy: String?,
    val createdBy: CPrincipal,
    val team: String?,
    val role: String?,
    val project: String?,
    val projectRole: String?,
    val expiresAt: KotlinXDateTime?,
    val acceptedAt: KotlinXDateTime?
) : ARecord {
    override val arenaId: String get() = InvitationArena.prefix
}
