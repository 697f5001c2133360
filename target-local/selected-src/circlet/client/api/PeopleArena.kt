package circlet.client.api

import circlet.platform.api.Arena

object PeopleArena : Arena<TD_MemberProfile> {
    override val prefix: String = "people"
}
