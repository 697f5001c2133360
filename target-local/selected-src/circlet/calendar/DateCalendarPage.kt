package circlet.calendar

import circlet.platform.api.KotlinXDate

/**
 * One page of the calendar: the dates it shows ([range]) and its day cells.
 */
data class DateCalendarPage<ItemContent>(
    val range: ClosedRange<KotlinXDate>,
    val items: List<DateCalendarItem<ItemContent>>
)
