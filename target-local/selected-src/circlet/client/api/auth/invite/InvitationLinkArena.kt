package circlet.client.api.auth.invite

import circlet.platform.api.Arena

object InvitationLinkArena : Arena<InvitationLinkRecord> {
    override val prefix: String = "invitation-link"
}
