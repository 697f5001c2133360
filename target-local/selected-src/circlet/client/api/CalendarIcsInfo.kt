package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * What an ICS feed holds: its calendar's name and how many events.
 */
@ApiSerializable
data class CalendarIcsInfo(val name: String?, val eventCount: Int)
