package circlet.common.calendar

import circlet.platform.api.KotlinXDateTime

/**
 * When a meeting (or this occurrence of it) starts, and the time its occurrences span.
 */
data class MeetingStart(val start: KotlinXDateTime, val interval: TimeInterval)
