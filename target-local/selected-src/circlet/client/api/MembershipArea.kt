package circlet.client.api

import circlet.platform.api.Arena

object MembershipArea : Arena<TD_Membership> {
    override val prefix: String = "membership-area"
}
