package circlet.client.api

import circlet.platform.api.Arena

object PublicHolidayCalendarArena : Arena<PublicHolidayCalendarRecord> {
    override val prefix: String = "public-holiday-calendar"
}
