package circlet.calendar

import runtime.reactive.MutableProperty

/**
 * What the calendar view shows.
 */
interface DateCalendarVmOutputs<ItemContent> {
    val style: DateCalendarStyle
    val currentPage: MutableProperty<DateCalendarPage<ItemContent>>
    val weekdayLabels: MutableProperty<List<String>>

    fun pageAfter(page: DateCalendarPage<ItemContent>): DateCalendarPage<ItemContent>?
    fun pageBefore(page: DateCalendarPage<ItemContent>): DateCalendarPage<ItemContent>?
}
