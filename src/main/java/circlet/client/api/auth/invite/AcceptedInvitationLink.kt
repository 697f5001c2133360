package circlet.client.api.auth.invite

import circlet.client.api.TD_MemberProfile
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ApiSerializable

/** A profile that joined through an invitation link (InvitationLinks.acceptedInvitationLinks). */
@ApiSerializable
data class AcceptedInvitationLink(
    val invitationLinkId: String,
    val profile: Ref<TD_MemberProfile>,
    val acceptedAt: KotlinXDateTime
)
