package circlet.client.api

import circlet.platform.api.Arena

object PublicHolidayArena : Arena<PublicHolidayRecord> {
    override val prefix: String = "public-holiday"
}
