package circlet.client.api.auth.invite

import circlet.platform.api.Arena

object InvitationArena : Arena<Invitation> {
    override val prefix: String = "invitation"
}
