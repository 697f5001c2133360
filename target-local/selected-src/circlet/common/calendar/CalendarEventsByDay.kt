package circlet.common.calendar

import circlet.platform.api.KotlinXDate

/**
 * The event occurrences on [date], in order of start.
 */
data class CalendarEventsByDay(val date: KotlinXDate, val events: List<CalendarEventInstance>)
