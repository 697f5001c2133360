package circlet.client.api

import circlet.platform.api.Arena

object ExternalCalendarStateArena : Arena<ExternalCalendarStateRecord> {
    override val prefix: String = "external-calendar-state"
}
