package circlet.client.api.auth.invite

import circlet.platform.api.Arena

object AcceptedInvitationLinkArena : Arena<AcceptedInvitationLinkCounter> {
    override val prefix: String = "accepted-invitation-link"
}
