package circlet.common.calendar

import circlet.platform.api.KotlinXDate

/**
 * The days from [start] to [end], both included.
 */
data class DatesInterval(val start: KotlinXDate, val end: KotlinXDate) {
    operator fun contains(date: KotlinXDate): Boolean = date >= start && date <= end
}
