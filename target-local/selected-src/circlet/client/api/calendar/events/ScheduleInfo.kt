package circlet.client.api.calendar.events

/**
 * The days of a view a dated record covers, clamped to the view, flagged where it was clamped.
 */
data class ScheduleInfo(val startNum: Int, val endNum: Int, val startsEarlier: Boolean, val endsLater: Boolean)
