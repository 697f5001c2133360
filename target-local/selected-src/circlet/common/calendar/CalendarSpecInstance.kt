package circlet.common.calendar

import circlet.platform.api.KotlinXDateTime

/**
 * One occurrence of a spec: when it starts and ends, and the spec moved to that day.
 */
data class CalendarSpecInstance(val start: KotlinXDateTime, val end: KotlinXDateTime, val spec: CalendarEventSpec)

/**
 * The spec of this occurrence, starting and ending when it does.
 */
fun CalendarSpecInstance.toShiftedSpec(): CalendarEventSpec = spec.copy(start = start, end = end)
