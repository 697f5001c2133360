package circlet.client.api

import circlet.platform.api.Arena

object CalendarInfoArena : Arena<CalendarInfo> {
    override val prefix: String = "calendar-info"
}
