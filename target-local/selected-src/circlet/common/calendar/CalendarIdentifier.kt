package circlet.common.calendar

import circlet.platform.api.serialization.ApiSerializable

/**
 * Names a calendar by its id (the calendar that takes over the events of a deleted one).
 */
@ApiSerializable
data class CalendarIdentifier(val id: String)
