package circlet.common.calendar

/**
 * The minutes of the day from [start] to [end] (e.g. 450..1290 is 7:30 to 21:30).
 */
data class CalendarMinutesOfDayRange(val start: Int, val end: Int)
