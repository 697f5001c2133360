package circlet.client.api

import circlet.platform.api.Arena

object ProjectGuestsArena : Arena<ProjectGuestRecord> {
    override val prefix: String = "project-guests"
}
