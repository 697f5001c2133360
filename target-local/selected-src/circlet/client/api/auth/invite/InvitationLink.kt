package circlet.client.api.auth.invite

import circlet.client.api.CPrincipal
import circlet.client.api.ProjectTeamRole
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class InvitationLink(
    val id: String,
    val name: String,
    val createdBy: CPrincipal,
    val createdAt: KotlinXDateTime,
    val expiresAt: KotlinXDateTime?,
    val inviteeLimit: Int,
    val inviteesCount: Int,
    val team: String?,
    val position: String?,
    val project: String?,
    val projectRole: String?,
    val teamRole: ProjectTeamRole,
    val link: String?,
    val deleted: Boolean
)
