package circlet.platform.api

import runtime.date.TimeInterval

/**
 * When checked is false the interval is kept but the day is off.
 */
data class WeekDayTimeInterval(
    val day: Int,
    val checked: Boolean,
    val interval: TimeInterval,
)
