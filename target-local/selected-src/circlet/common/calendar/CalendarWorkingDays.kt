package circlet.common.calendar

import circlet.platform.api.KotlinXDate

/**
 * Whether [date] is a working day, and its working minutes.
 */
data class CalendarWorkingDays(val date: KotlinXDate, val working: Boolean, val hours: CalendarMinutesOfDayRange?)
