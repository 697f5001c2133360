package circlet.common.calendar

import circlet.platform.api.ATimeZone
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.minuteOfDay
import circlet.platform.api.toDate
import circlet.platform.api.withZone

/**
 * The time from [start] to [end].
 */
data class ClosedTimeInterval(val start: KotlinXDateTime, val end: KotlinXDateTime) {
    /**
     * The minutes of the day the interval covers in [zone]; an end at the next midnight is minute
     * 1440.
     */
    fun toMinutesRangeInZone(zone: ATimeZone): IntRange {
        val from = start.withZone(zone)
        val to = end.withZone(zone)
        val endMinute = if (to.minuteOfDay == 0 && to.toDate() > from.toDate()) 24 * 60 else to.minuteOfDay
        return from.minuteOfDay..endMinute
    }
}
